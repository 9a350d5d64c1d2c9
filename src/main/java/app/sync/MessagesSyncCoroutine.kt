/*
 * Announces every channel as started, then syncs them one by one, waiting one second after each,
 * the last included.
 */
package app.sync

import kotlinx.coroutines.delay

internal suspend fun ModelSyncer.syncMessagesCoroutine(channelIds: List<String>) {
    channelIds.forEach { channelId ->
        syncActionSender.trySend(
            ModelSyncer.SyncAction.SyncStarted(channelId)
        )
    }

    for (channelId in channelIds) {
        resolveAndSyncMessages(channelId)
        delay(1000)
    }
}
