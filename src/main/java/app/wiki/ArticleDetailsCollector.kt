/*
 * Turns a successful response into a stream of stored articles: a flow built from the body is
 * collected, and each value it emits starts forwarding the article with the given id from the
 * local store, wrapped in Resource.Success, to the one downstream collector that every class here
 * passes along.
 */
package app.wiki

import app.repository2.NetworkBoundResourceEmitCached
import app.repository2.Resource
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import retrofit2.Response

class ArticleDetailsCollector(
    private val  response: Response<*>,
    private val  collector: FlowCollector<Resource<WikiArticle>>,
    private val  repository: WikiAppRepository,
    private val  articleId: String
) : Any(), FlowCollector<Response<*>> {
    // The emitted value is ignored; the response given at construction is used instead.
    override suspend fun emit(value: Response<*>) {
        collect()
    }

    /**
     * A null body ends here, and nothing is emitted downstream.
     */
    suspend fun collect() {
        val body = response.body()
        // Values that the body flow emits are not used themselves; each one only starts another
        // read of the stored article.
        if (body != null) flow((NetworkBoundResourceEmitCached(body))).collect((ArticleFlowCollector(collector, repository, articleId)))
    }

    class ArticleStateFlow(
        private val flow: Flow<WikiArticle>
    ) : Any(), Flow<Resource.Success<WikiArticle>> {
        override suspend fun collect(collector: FlowCollector<Resource.Success<WikiArticle>>) {
            flow.collect(
                ArticleStateMapper(
                    collector
                )
            )
        }

        /**
         * Wraps each upstream value as Resource.Success without filtering, so an empty upstream
         * emits nothing.
         */
        class ArticleStateMapper<T>(
            private val collector: FlowCollector<Resource.Success<T>>
        ) : Any(), FlowCollector<T> {
            override suspend fun emit(value: T) {
                collector.emit(Resource.Success(value))
            }
        }
    }

    class ArticleFlowCollector(
        private val collector: FlowCollector<Resource<WikiArticle>>,
        private val repository: WikiAppRepository,
        private val articleId: String
    ) : Any(), FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // distinctUntilChanged drops a stored article equal to the previous one, so repeated
            // database notifications do not emit it again.
            val flow = (repository.articleDao.pageWiki(articleId) as Flow<WikiArticle>).distinctUntilChanged()
            this.collector.emitAll((ArticleStateFlow(flow)))
        }
    }
}
