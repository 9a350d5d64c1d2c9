/*
 * Pairs a stream of news items with one HTTP response so that each item is re-emitted as an error.
 * The error carries that response's message, and items pass through in upstream order. Nothing is
 * emitted if the upstream flow is empty.
 */
package app.repository3

import app.model.News
import app.repository2.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

/**
 * Maps each upstream item to an error resource carrying the response message.
 */
class ResponseMappingFlow2(
    private val upstream: Flow<News>,
    private val response: Response<*>
) : Flow<Resource.Error<News>> {

    override suspend fun collect(collector: FlowCollector<Resource.Error<News>>) {
        val errorCollector = ErrorResultCollector(collector, response)
        upstream.collect(errorCollector)
    }

    class ErrorResultCollector(
        private val collector: FlowCollector<Resource.Error<News>>,
        private val response: Response<*>
    ) : FlowCollector<News> {
        override suspend fun emit(value: News) {
            // The message is read again for each item, but it comes from the same response, so
            // every error carries the same text.
            val errorMessage = response.message()
            collector.emit(Resource.Error(errorMessage, value))
        }
    }
}
