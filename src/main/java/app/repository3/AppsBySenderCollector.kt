/*
 * Connects a network response to the stored app list for one sender. When emitted to, it builds a
 * flow from the response body. For each value that flow produces, it forwards the DAO's observed
 * app list for senderId to the downstream collector, wrapping every list in Resource.Success.
 * Values passed to either emit method are ignored and only act as triggers. A null body means
 * nothing is emitted.
 */
package app.repository3

import app.repository2.NetworkBoundResourceEmitCached
import app.repository2.Resource
import com.quaranix.messenger.android.io.model.receive.AppResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import retrofit2.Response

class AppsBySenderCollector(
    private val response: Response<*>,
    private val collector: FlowCollector<Resource<List<AppResponse>>>,
    private val repository: AppsRepository,
    private val senderId: String
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        emitApps()
    }

    private suspend fun emitApps() {
        val body = response.body()
        body?.let {
            flow(NetworkBoundResourceEmitCached(it))
                    .collect(AppsBySenderEmitter(collector, repository, senderId))
        }
    }

    private class AppsBySenderEmitter(
        private val collector: FlowCollector<Resource<List<AppResponse>>>,
        private val repository: AppsRepository,
        private val senderId: String
    ) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // The DAO flow is the data source here, not the incoming value; emitAll keeps
            // forwarding its lists for as long as it keeps emitting.
            val flow = repository.appsDao.observeAppList(senderId)

            collector.emitAll(ListResultFlow(flow))
        }

        private class ListResultFlow(
            private val source: Flow<List<AppResponse>>
        ) : Flow<Resource.Success<List<AppResponse>>> {

            override suspend fun collect(collector: FlowCollector<Resource.Success<List<AppResponse>>>) {
                source.collect(ListResultCollector(collector))
            }

            private class ListResultCollector(
                private val collector: FlowCollector<Resource.Success<List<AppResponse>>>
            ) : FlowCollector<List<AppResponse>> {

                override suspend fun emit(value: List<AppResponse>) {
                    collector.emit(Resource.Success(value))
                }
            }
        }
    }
}
