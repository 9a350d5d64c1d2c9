/*
 * Emits a series of Resource<Community> states for one community: an empty Loading, then a Loading
 * holding the cached row, then the result of a network fetch. The class serves as a flow { } body
 * through invoke. Responses from CommunityFetchFlow go to CommunityResponseCollector. A successful
 * response is passed on to NetworkBoundResourceEmitter and CommunityResourceCollector. A failed
 * response is reported to the error handler and then answered with the cached rows wrapped as
 * Resource.Error.
 */
package app.repository2

import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.model.receive.CommunityItemResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response

class CommunityBoundResourceFlow(private val repository: CommunityRepository,
                                        private val communityId : String,
                                         private val cacheKey: String) : suspend (FlowCollector<Resource<Community>>) -> Unit {

    /** Runs [collect], so that flow { } can take this class as its body. */
    override suspend fun invoke(collector: FlowCollector<Resource<Community>>) = collect(collector)

    suspend fun collect(collector: FlowCollector<Resource<Community>>) {
        collector.emit(Resource.Loading())

        // first() takes a single snapshot of the cached row and does not follow later database
        // changes.
        val community = repository.communityDao.getCommunityFlow(communityId).first()
        collector.emit(Resource.Loading(data = community))

        // flowOn runs the network fetch on the repository's context, while emissions still reach
        // the collector in the caller's context.
        flow(CommunityFetchFlow(repository, communityId)) // fetch from network
            .flowOn(repository.coroutineContext)
            .collect(CommunityResponseCollector(collector, repository, communityId))
    }

    internal class CommunityResponseCollector(private val collector: FlowCollector<Resource<Community>>,
                                                     private val repository: CommunityRepository,
                                                     private val communityId: String) : FlowCollector<Response<CommunityItemResponse>> {
        override suspend fun emit(value: Response<CommunityItemResponse>) {
            if (value.isSuccessful) {
                flow(NetworkBoundResourceEmitter(value))
                    .collect(CommunityResourceCollector(value, collector, repository, communityId))
            } else {
                value.raw().message
                repository.errorHandler.handle(UnsuccessfulRequestException)
                // On failure, each non-null cached community from the DAO flow is re-emitted as
                // Resource.Error carrying the raw HTTP message.
                val flow = ResponseMessageFlow(repository.communityDao.getCommunityFlow(communityId).filterNotNull(), value)
                collector.emitAll(flow)
            }
        }

    }
}
