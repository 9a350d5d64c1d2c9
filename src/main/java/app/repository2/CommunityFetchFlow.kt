/*
 * Acts as a flow body that fetches one community by id through retryWithBackoff. When a successful
 * response has a body, it upserts the mapped community through the repository's DAO and then emits
 * that response. Failures other than cancellation go to the repository's error handler, and the
 * flow ends.
 */
package app.repository2

import app.repository2.toCommunity
import app.sync.retryWithBackoff
import app.sync.unwrapBody
import com.quaranix.messenger.android.io.model.receive.CommunityItemResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class CommunityFetchFlow(
    private val repository: CommunityRepository,
    private val communityId: String,
) : suspend (FlowCollector<Response<CommunityItemResponse>>) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<Response<CommunityItemResponse>>
    ) {
        try {
            retryWithBackoff {
                val res = repository.api.getCommunity(communityId)
                // A non-2xx response ends this block without caching or emitting, and nothing is
                // thrown.
                if (!res.isSuccessful) return@retryWithBackoff
                val network = res.unwrapBody()
                if (network != null) {
                    // Cache the fetched community locally before emitting the response
                    val community = network.toCommunity()
                    repository.communityDao.upsert(community)
                }
                collector.emit(res)
            }
        } catch (e: Exception) {
            if (e !is CancellationException) repository.errorHandler.handle(e)
        }
    }
}
