/*
 * Adapts the base message syncer for one channel: only forward-sorted pages keep it going, forward
 * is always available, and backward availability comes from the stored sync marker.
 */
package app.sync

import app.repository.MessageDaoWrapper
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.network.SortDirection
import app.model.MessagesSyncMarker
import kotlin.coroutines.CoroutineContext

class CachedMessageSyncer(
        val messageDaoWrapper: MessageDaoWrapper,
        coyoApiInterface: CoyoApiInterface,
        dispatcher: CoroutineContext,
        val channelId: String
): MessagesSyncer(messageDaoWrapper, coyoApiInterface, dispatcher, channelId) {

    override fun shouldContinue(sortDirection: SortDirection) = sortDirection == SortDirection.FORWARD


    override fun hasBackward(): Boolean {
        var marker = messageDaoWrapper.loadSyncMarker(channelId)
        val default = MessagesSyncMarker.getDefault()
        // A default marker counts as backward available; otherwise a minimum of -1 means none and
        // 0 or more means some.
        return if (marker == default)
            true
        else marker.minLastSyncedUpdatedId > -1
    }

    override fun hasForward(): Boolean {
        return true
    }
}
