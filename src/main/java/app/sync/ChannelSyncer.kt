/*
 * Two syncers sit here. ChannelSyncer reports, from one channel's stored MessagesSyncMarker, which
 * message sync directions remain open. ChannelSyncer2 pages the channel list from the API, 200 at
 * a time with members expanded, saves each page with its marker and returns only channels the
 * current user belongs to. For both, no stored marker means backward only, never forward.
 */
package app.sync

import app.channel.store.SessionPrefs
import app.model.Channel2
import app.model.MessagesSyncMarker
import app.repository.ChannelSyncRepository
import app.repository.MessageDaoWrapper
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.network.SortDirection
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.async
import retrofit2.Response

class ChannelSyncer(private val messageDaoWrapper: MessageDaoWrapper, coyoApiInterface: CoyoApiInterface, dispatcher: CoroutineContext, private val channelId: String) : MessagesSyncer(messageDaoWrapper, coyoApiInterface, dispatcher, channelId) {

    override fun hasBackward(): Boolean {
        val syncMarker = messageDaoWrapper.loadSyncMarker(channelId)
        // Backward stays open before any sync and until minLastSyncedUpdatedId falls to -1 or
        // lower.
        return syncMarker == MessagesSyncMarker.EMPTY || syncMarker.minLastSyncedUpdatedId > -1L
    }

    override fun hasForward(): Boolean {
        return messageDaoWrapper.loadSyncMarker(channelId) != MessagesSyncMarker.EMPTY
    }

    override fun shouldContinue(sortDirection: SortDirection): Boolean {
        // Never stops paging by itself in either direction.
        return true
    }
}

/**
 * Syncs the channel list (the syncer ModelSyncer runs for channels); ChannelSyncer above syncs the
 * messages of one channel.
 */
class ChannelSyncer2(
    private val channelDaoWrapper: ChannelSyncRepository,
    private val coyoApiInterface: CoyoApiInterface,
    private val dispatcher: CoroutineContext, val sharedPrefsStorage: SessionPrefs) : BaseSyncer<ChannelResponse, List<Channel2>>(dispatcher) {
    override fun fetchPage(direction: SortDirection, fromId: Long?, toId: Long?) = async {
            coyoApiInterface.getChannels(size = 200, fromId = fromId, toId = toId, sort = direction.sortValue, expandMember = true)
        }

    override fun transform(response: Response<ContentResponse<ChannelResponse>>): List<Channel2> {
        // Ids of the received channels the current user is a member of
        val le = mutableListOf<String>()
        val storedChannels = response.body()?.content?.let {
            // Channels with null members count as not joined; the id check calls getUserId once
            // per member it compares.
            le.addAll(it.filter { it.members.orEmpty().any { it.contactResponse.id == sharedPrefsStorage.getUserId() } }.map { it.id })
            // Every received channel is saved, joined or not; the marker flag is set only by the
            // last page of a backward sync.
            val (savedChannels) = channelDaoWrapper.saveChannelsWithMarker(it, isLastPage(response) && getSortDirection(response) == SortDirection.BACKWARD)
            savedChannels
        }
        // A null body gives an empty list; saved channels outside le are dropped, and the rest
        // come newest updated first.
        return (storedChannels ?: emptyList())
            .filter { le.contains(it.id) }
            .sortedByDescending { it.updated }
    }

    override fun fetchBackward() = channelDaoWrapper.getSyncMarker().let {syncMarker ->
        async {
            // With a marker, older channels up to minUpdatedId; without one, the newest page.
            syncMarker?.let { coyoApiInterface.getChannels(size = 200, toId = it.minUpdatedId, sort = "updatedId,DESC", expandMember = true)
            } ?: coyoApiInterface.getChannels(size = 200,sort = "updatedId,DESC", expandMember = true)
        }
    }

    override fun fetchForward() = channelDaoWrapper.getSyncMarker().let { syncMarker ->
        async {
            // No marker gives a null fromId, so the query has no lower bound.
            return@async coyoApiInterface.getChannels(size = 200, fromId = syncMarker?.maxUpdatedId, sort = "updatedId,ASC", expandMember = true)
        }
    }

    override fun hasBackward() = channelDaoWrapper.getSyncMarker().let { it == null || it.minUpdatedId > -1 }

    override fun hasForward() = channelDaoWrapper.getSyncMarker() != null
}
