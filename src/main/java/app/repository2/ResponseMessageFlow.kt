package app.repository2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

/**
 * [Flow] for modifying the [Resource] value using a [Response].
 * Basically this extracts the message out of [Response] into a [Resource.Error]
 * @param upstream The upstream flow
 * @param response The [Response] to extract the message from
 */
internal class ResponseMessageFlow<T>(private val upstream: Flow<T>,private val response: Response<*>) : Flow<Resource.Error<T>> {
    override suspend fun collect(collector: FlowCollector<Resource.Error<T>>) {
        upstream.collect(ResponseMessageCollector(collector, response))
    }

    class ResponseMessageCollector<T>(private val collector: FlowCollector<Resource.Error<T>>,private val response: Response<*>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Each upstream value is wrapped as an error carrying the fixed response's HTTP status
            // message, so data still reaches collectors alongside the failure.
            collector.emit(Resource.Error(response.raw().message,value))
        }

    }
}
