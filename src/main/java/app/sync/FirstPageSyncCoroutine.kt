/*
 * Syncs a channel's first page only when its stored sync marker equals MessagesSyncMarker.EMPTY;
 * otherwise it does nothing.
 */
package app.sync

import app.model.MessagesSyncMarker
import app.repository.findByChannelId
import logging.Logger2

internal suspend fun ModelSyncer.syncFirstPage(channelId: String) {
    val messagesSyncMarker = messageDaoWrapper.syncMarkerDao.findByChannelId(channelId)

    // The comparison uses equals, not identity.
    if(messagesSyncMarker == MessagesSyncMarker.EMPTY) {
        Logger2.debug("Syncing first page of $channelId")
        resolveAndSyncMessages(channelId)
    }
}
