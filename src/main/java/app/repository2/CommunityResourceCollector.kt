/*
 * Turns a Retrofit response into a stream of stored communities. Emitting any value into this
 * collector ignores that value and checks the response it was built with. If that response has a
 * body, a one-item flow carries it into the inner collector. That collector then forwards every
 * non-null community the DAO emits for communityId to the downstream collector as
 * Resource.Success, for as long as the DAO flow keeps running.
 */
package app.repository2

import com.quaranix.messenger.android.io.persistence.data.Community
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import retrofit2.Response

class CommunityResourceCollector(
    private val response: Response<*>,
    private val downstream: FlowCollector<Resource<Community>>,
    private val dataSource: CommunityRepository,
    private val communityId: String
) : FlowCollector<Response<*>> {

    /**
     * The emitted value is never read; only the response passed to the constructor decides what
     * happens.
     */
    override suspend fun emit(value: Response<*>) {
        collectCommunity()
    }

    suspend fun collectCommunity() {
        // A null body, such as Retrofit returns for an unsuccessful response, sends nothing
        // downstream.
        response.body()?.let { body ->
            flow<Any?> { emit(body) }
                .collect(
                    ResourceFlowCollector(
                        downstream = this.downstream,
                        dataSource = this.dataSource,
                        communityId = this.communityId
                    )
                )
        }
    }

    /**
     * The body that reaches this collector is only a trigger; the data it forwards comes from the
     * database, not from the response.
     */
    private class ResourceFlowCollector(
        private val downstream: FlowCollector<Resource<Community>>,
        private val dataSource: CommunityRepository,
        private val communityId: String
    ) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // Re-emit the stored community, wrapped as a successful resource
            downstream.emitAll(
                dataSource.communityDao.observeCommunityFlow(communityId).filterNotNull().map { Resource.Success(it) }
            )
        }
    }
}
