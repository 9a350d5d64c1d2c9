/*
 * Fetches one blog article's details from the API and emits the raw response to the collector. For
 * a successful response, the work happens before the emit: likes and comment counts are filled in,
 * the article is stored in the news DAO and its subscription is updated. Failed responses are
 * emitted unchanged and nothing is stored. The whole fetch runs inside
 * `NetworkBoundResource.retry`. Any exception except cancellation is passed to the repository's
 * error handler and not rethrown, so the flow then ends without emitting.
 */
package app.repository3

import app.sync.NetworkBoundResource
import app.sync.unwrapBody
import com.quaranix.messenger.android.io.model.receive.BlogItemDetailResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class FetchNewsArticleFlow(
    private val repository: NewsRepository,
    private val networkId: String,
    private val articleId: String,
    private val fields: String
) : Flow<Response<BlogItemDetailResponse>> {
    override suspend fun collect(collector: FlowCollector<Response<BlogItemDetailResponse>>) {
        try {
            val fetcher = ArticleDetailsFetcher(repository, networkId, articleId, fields, collector)
            NetworkBoundResource.retry { fetcher.fetch() }
        } catch (e: Exception) {
            // Cancellation is skipped here and also not rethrown, so the flow simply ends.
            if (e !is CancellationException) {
                repository.errorHandler.handle(e)
            }
        }
    }

    class ArticleDetailsFetcher(
        private val repository: NewsRepository,
        private val networkId: String,
        private val articleId: String,
        private val fields: String,
        private val collector: FlowCollector<Response<BlogItemDetailResponse>>
    ) {
        suspend fun fetch() {
            val response = repository.api.getArticleDetails("blog", networkId, articleId, fields, "*")

            // An unsuccessful response skips caching entirely; downstream must inspect it itself.
            if (!response.isSuccessful) {
                collector.emit(response)
                return
            }

            val body = unwrapBody(response)

            if (body != null) {
                // The same one-item list goes to each fetcher and its binder, so a fetch and its
                // mapping work on the same objects.
                val items = listOf(body)
                repository.fetchAndMap(DetailLikesFetch(repository, items), DetailLikesBinder(items))
                repository.fetchAndMap(DetailCommentCounter(repository, items), CommentCountUpdate(items, repository))

                repository.run {
                    // Conversion happens only after both fetch-and-map calls have returned.
                    val news = body.toNewsItem()
                    newsDao.insert(news)

                    commentableRepository.updateSubscription(news)
                }
            }

            // The response is emitted only after the insert, so observers of the DAO already see
            // the stored row; it is still emitted when the body is null.
            collector.emit(response)
        }
    }
}
