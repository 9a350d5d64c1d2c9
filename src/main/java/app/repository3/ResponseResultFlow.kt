/*
 * Turns each stored AppResponse from the source flow into a Resource.Error that carries the item
 * and the raw HTTP response message. A failed request therefore still delivers the stored data.
 */
package app.repository3

import app.repository2.Resource
import com.quaranix.messenger.android.io.model.receive.AppResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class ResponseResultFlow(
    private val source: Flow<AppResponse>,
    private val response: Response<*>
) : Flow<Resource.Error<AppResponse>> {

    override suspend fun collect(collector: FlowCollector<Resource.Error<AppResponse>>) {
        source.collect(ResponseResultCollector(collector, response))
    }

    private class ResponseResultCollector(
        private val collector: FlowCollector<Resource.Error<AppResponse>>,
        private val response: Response<*>
    ) : FlowCollector<AppResponse> {

        override suspend fun emit(value: AppResponse) {
            // The message is read from the same response on every emission, so all errors from one
            // flow share it.
            val message = response.raw().message
            collector.emit(Resource.Error(message, value))
        }
    }
}
