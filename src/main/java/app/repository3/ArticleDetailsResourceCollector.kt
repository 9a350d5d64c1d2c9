/*
 * Turns a fetched article response into a stream of successful resources read from the local news
 * store. The outer collector ignores the value it is handed and works from the response it was
 * built with. When that response has a body, the body is run through
 * `NetworkBoundResourceEmitCached` as a flow builder, and each value it emits is handled by the
 * inner collector. Every such value starts a new observation of the stored article, filtered for
 * nulls and wrapped as `Resource.Success`. Nothing is emitted when the body is null.
 */
package app.repository3

import app.model.News
import app.repository2.NetworkBoundResourceEmitCached
import app.repository2.Resource
import com.quaranix.messenger.android.io.model.receive.BlogItemDetailResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import retrofit2.Response

class ArticleDetailsResourceCollector(
    private val response: Response<BlogItemDetailResponse>,
    private val repository: NewsRepository,
    private val articleId: String,
    private val collector: FlowCollector<Resource<News>>
) : FlowCollector<Response<BlogItemDetailResponse>> {

    /**
     * The body is only checked for presence, then handed to `NetworkBoundResourceEmitCached`; the
     * stored article, not this body, is what reaches `collector`.
     */
    suspend fun collectResponse() {
        val body = response.body()
        if (body != null) {
            val streamCollector = RepositoryStreamCollector(collector, repository, articleId)
            val wrappedFlow = flow(NetworkBoundResourceEmitCached(body))
            wrappedFlow.collect(streamCollector)
        }
    }

    /**
     * The incoming value is ignored, so collecting several responses repeats the same work on the
     * constructor's response.
     */
    override suspend fun emit(value: Response<BlogItemDetailResponse>) {
        collectResponse()
    }

    class RepositoryStreamCollector(
        private val collector: FlowCollector<Resource<News>>,
        private val repository: NewsRepository,
        private val articleId: String
    ) : FlowCollector<Any?> {
        /**
         * The emitted value is unused; each one only triggers a new observation, and the next is
         * handled only after `emitAll` returns.
         */
        override suspend fun emit(value: Any?) {
            // Null rows, for example before the article is stored, are dropped, so downstream sees
            // only real items.
            val baseFlow = repository.newsDao.observeNews(articleId).filterNotNull()
            val wrappedFlow = SuccessWrappingFlow(baseFlow)
            collector.emitAll(wrappedFlow)
        }

        class SuccessWrappingFlow(
            private val flow: Flow<News>
        ) : Flow<Resource.Success<News>> {
            override suspend fun collect(collector: FlowCollector<Resource.Success<News>>) {
                val mappingCollector = SuccessWrappingCollector(collector)
                flow.collect(mappingCollector)
            }

            class SuccessWrappingCollector(
                private val collector: FlowCollector<Resource.Success<News>>
            ) : FlowCollector<News> {
                /**
                 * Each stored item becomes its own success, so a later database update yields a
                 * second `Resource.Success`.
                 */
                override suspend fun emit(value: News) {
                    collector.emit(Resource.Success(value))
                }
            }
        }
    }
}
