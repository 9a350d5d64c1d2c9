package app.sync

import app.model.MessagesSyncMarker
import app.repository.MessageDaoWrapper
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.network.SortDirection
import kotlin.coroutines.CoroutineContext

class ChannelSyncer(private val messageDaoWrapper: MessageDaoWrapper, coyoApiInterface: CoyoApiInterface, dispatcher: CoroutineContext, private val channelId: String) : MessagesSyncer(messageDaoWrapper, coyoApiInterface, dispatcher, channelId) {

    /**
     * Backward paging is possible before anything is synced (EMPTY marker) or while
     * minLastSyncedUpdatedId is set above -1.
     */
    override fun hasBackward(): Boolean {
        val syncMarker = messageDaoWrapper.loadSyncMarker(channelId)
        return syncMarker == MessagesSyncMarker.EMPTY || syncMarker.minLastSyncedUpdatedId > -1L
    }

    /**
     * Forward paging needs an existing sync marker.
     */
    override fun hasForward(): Boolean {
        return messageDaoWrapper.loadSyncMarker(channelId) != MessagesSyncMarker.EMPTY
    }

    /**
     * Paging never stops because of the sort direction.
     */
    override fun shouldContinue(sortDirection: SortDirection): Boolean {
        return true
    }
}
