/*
 * Pages a channel's messages from the API in batches of 200, ordered by updatedId, and stores each
 * page through the DAO wrapper. fetchBackward and fetchForward pick their bound from the stored
 * sync marker, while fetchPage takes explicit bounds and a direction. transform stores a page and
 * returns the second element of storeMessages' result.
 */
package app.sync

import app.model.Message2
import app.model.MessagesSyncMarker
import app.repository.MessageDaoWrapper
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.MessageResponse
import com.quaranix.messenger.android.io.network.SortDirection
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.async
import retrofit2.Response

abstract class MessagesSyncer(
    private val messageDaoWrapper: MessageDaoWrapper,
    private val coyoApiInterface: CoyoApiInterface,
    private val dispatcher: CoroutineContext,
    private val channelId: String) : BaseSyncer<MessageResponse, List<Message2>>(dispatcher) {
    override fun fetchPage(direction: SortDirection, fromId: Long?, toId: Long?) = async {
        coyoApiInterface.getMessages(id = channelId, size = 200, fromId = fromId, toId = toId, sort = direction.sortValue)
    }

    /**
     * A null body or null content returns an empty list and stores nothing. The flag is true only
     * when the page is both the last one and sorted backward.
     */
    override fun transform(response: Response<ContentResponse<MessageResponse>>) =
        response.body()?.content?.let { messageDaoWrapper.storeMessages(channelId, it, isLastPage(response) && getSortDirection(response) == SortDirection.BACKWARD).second }
            ?: emptyList<Message2>()

    // Continues below the oldest synced message, or starts from the newest one when nothing was synced yet
    override fun fetchBackward() = messageDaoWrapper.loadSyncMarker(channelId).let { syncMarker ->
        async {
            return@async if (syncMarker != MessagesSyncMarker.default) {
                coyoApiInterface.getMessages(id = channelId, size = 200, toId = syncMarker.minLastSyncedUpdatedId, sort = "updatedId,DESC")
            } else {
                coyoApiInterface.getMessages(id = channelId, size = 200, sort = "updatedId,DESC")
            }
        }
    }

    /**
     * The marker is read when fetchForward is called, before the coroutine starts. Unlike
     * fetchBackward, this does not check for the default marker: its maxLastSyncedUpdatedId is
     * always sent as fromId.
     */
    override fun fetchForward() = messageDaoWrapper.loadSyncMarker(channelId).let { syncMarker ->
        async {
            return@async coyoApiInterface.getMessages(id = channelId, size = 200, fromId = syncMarker.maxLastSyncedUpdatedId, sort = "updatedId,ASC")
        }
    }
}
