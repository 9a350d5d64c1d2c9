/*
 * Maps every value of an upstream flow to Resource.Error carrying that value and the status
 * message of one fixed response, so a failure can be shown together with stored data.
 */
package app.wiki

import app.repository2.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class ErrorMessageFlow<T>
(
    private val upstream: Flow<T>,
    private val response: Response<*>
) : Any(), Flow<Resource.Error<T>> {

    override suspend fun collect(collector: FlowCollector<Resource.Error<T>>) {
        upstream.collect(
            ErrorMessageCollector(
                collector,
                response
            )
        )
    }

    class ErrorMessageCollector<T>(
        private val collector: FlowCollector<Resource.Error<T>>,
        private val response: Response<*>
    ) : Any(), FlowCollector<T> {
        override suspend fun emit(upstream: T) {
            // The message is read again on every emission, so all errors from one response carry
            // the same text.
            val message = response.raw().message
            collector.emit(
                Resource.Error(
                    message,
                    upstream
                )
            )
        }

    }
}
