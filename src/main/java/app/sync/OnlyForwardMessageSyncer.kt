/*
 * Syncs one channel's messages in the forward direction only: only forward-sorted pages keep the
 * sync going, forward is always available, and backward is reported only while the stored marker
 * equals the default. Each forward fetch is started with async and asks for a page of 200
 * messages. The page starts at an updated-id boundary taken from the stored marker or, when no
 * marker is stored, from the latest local message.
 */
package app.sync

import app.model.MessagesSyncMarker
import app.repository.MessageDaoWrapper
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.MessageResponse
import com.quaranix.messenger.android.io.network.SortDirection
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import retrofit2.Response

class OnlyForwardMessageSyncer(
        val messageDaoWrapper: MessageDaoWrapper,
        val coyoApiInterface: CoyoApiInterface,
        dispatcher: CoroutineContext,
        val channelId: String
): MessagesSyncer(messageDaoWrapper, coyoApiInterface, dispatcher, channelId) {

    override fun shouldContinue(sortDirection: SortDirection) = sortDirection == SortDirection.FORWARD

    override fun fetchForward(): Deferred<Response<ContentResponse<MessageResponse>>> {
        var marker = messageDaoWrapper.loadSyncMarker(channelId)
        val default = MessagesSyncMarker.getDefault()
        // Equality with the default marker means nothing is stored yet. For example, a latest
        // local updatedId of 1500 gives a boundary of 1300. With no local message, the default
        // marker's maxLastSyncedUpdatedId is used.
        return if (marker == default) {
            // Without a stored marker, start 200 updates before the latest local message
            val desiredLastUpdatedIdToRequest = messageDaoWrapper.messageDao.loadLatestMessage(channelId)?.let{it.updatedId - 200}
            async {
                coyoApiInterface.getMessages(channelId,
                        updatedIdBoundary = (desiredLastUpdatedIdToRequest ?: marker.maxLastSyncedUpdatedId),
                        size = 200)
            }
        } else {
            async {
                coyoApiInterface.getMessages(channelId, size = 200, updatedIdBoundary = marker.maxLastSyncedUpdatedId)
            }
        }
    }

    override fun hasBackward(): Boolean {
        var marker = messageDaoWrapper.loadSyncMarker(channelId)
        val default = MessagesSyncMarker.getDefault()
        return marker == default
    }

    override fun hasForward(): Boolean {
        return true
    }
}
