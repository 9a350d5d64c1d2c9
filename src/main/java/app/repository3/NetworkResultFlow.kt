/*
 * Reports each value of a flow of possibly-null comments as a Resource.Error that carries the raw
 * HTTP message of the given response.
 */
package app.repository3

import app.repository2.Resource
import com.quaranix.messenger.android.io.persistence.data.Comment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal class NetworkResultFlow(
    private val source: Flow<Comment?>,
    private val response: Response<*>
) : Flow<Resource.Error<Comment>> {

    override suspend fun collect(collector: FlowCollector<Resource.Error<Comment>>) {
        source.collect(NetworkResultCollector(collector, response))
    }

    class NetworkResultCollector(
        private val collector: FlowCollector<Resource.Error<Comment>>,
        private val response: Response<*>,
    ) :
        FlowCollector<Comment?> {
        /**
         * Every value, including null, yields one error. The message is identical for every
         * emission because it comes from the fixed response.
         */
        override suspend fun emit(value: Comment?) {
            collector.emit(
                Resource.Error(
                    response.raw().message,
                    value
                )
            )
        }
    }
}
