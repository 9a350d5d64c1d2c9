/*
 * Wraps a data flow so that each list it emits is forwarded as Resource.Error. Every error carries
 * the same failed response's message, with the list as its data. Completion and cancellation
 * follow the wrapped flow.
 */
package app.repository3

import app.repository2.Resource
import com.quaranix.messenger.android.io.model.receive.AppResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class ResponseMessageFlow(
    private val flow: Flow<List<AppResponse>>,
    private val response: Response<*>
) : Flow<Resource.Error<List<AppResponse>>> {

    override suspend fun collect(collector: FlowCollector<Resource.Error<List<AppResponse>>>) {
       flow.collect(ResponseMessageCollector(collector, response))
    }

    class ResponseMessageCollector<T>(
        private val collector: FlowCollector<Resource.Error<T>>,
        private val response: Response<*>

    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            collector.emit(Resource.Error(response.message(), value))
        }
    }
}
