/*
 * Runs one channel sync pass when storage reports sync as enabled: it flags contact sync as
 * running, collects every channel's contact ids without duplicates, keeps only ids whose stored
 * message sync marker is not EMPTY, and launches message sync for them.
 */
package app.sync

import app.model.MessagesSyncMarker
import app.repository.findByChannelId
import java.util.concurrent.CancellationException

suspend fun ModelSyncer.channelSyncTask() {
        if (!sharedPrefsStorage.isEnabled()) return
        try {
            contactSyncRunning.postValue(true)
            val channels = channelSyncer.startSync(job = syncJob)
            val allContacts = LinkedHashSet<String>()
            for (channelContactList in channels) {
                allContacts.addAll(channelContactList.map { it.id })
            }
            val filtered = allContacts
                    .filter { messageDaoWrapper.syncMarkerDao.findByChannelId(it) != MessagesSyncMarker.EMPTY }
            launchMessagesSync(filtered)
        } catch (throwable: Throwable) {
            // Cancellation is rethrown so the coroutine still stops. Other errors go to
            // errorHandler, and the finally block clears the running flag in both cases.
            if (throwable is CancellationException) {
                throw throwable
            }
            errorHandler.handle(throwable)
        }finally{
            contactSyncRunning.postValue(false)
        }
    }
