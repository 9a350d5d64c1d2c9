/*
 * Loads one article in stages: it emits Loading, then Loading with the first stored copy, then
 * runs a network fetch on the repository's coroutine context and sends each response to a handler.
 * A successful response continues into stored-article updates. A failed one is reported to the
 * repository's error handler, and the stored article is then emitted again as Resource.Error with
 * the response's status message.
 */
package app.wiki

import app.repository2.NetworkBoundResourceEmitter
import app.repository2.Resource
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response

/**
 * Because an instance is a suspend function of a collector, it can serve as the body of a flow
 * builder.
 */
class ArticleDetailsFetcher
(
    private val repository: WikiAppRepository,
    private val articleId: String,
    private val spaceId: String,
    private val appId: String,
    private val wikiId: String
) : suspend (FlowCollector<Resource<WikiArticle>>) -> Unit {

    /** The body of the article's flow: see [fetch]. */
    override suspend fun invoke(collector: FlowCollector<Resource<WikiArticle>>) = fetch(collector)


    class ArticleDetailsResponseHandler(
        private val collector: FlowCollector<Resource<WikiArticle>>,
        private val repository: WikiAppRepository,
        private val articleId: String
    ) : Any(), FlowCollector<Response<*>> {

        override suspend fun emit(value: Response<*>) {

            // isSuccessful covers HTTP status 200 to 299, so any other status, such as 404, takes
            // the error branch.
            if (value.isSuccessful) {
                flow(NetworkBoundResourceEmitter(value))
                    .collect(
                        ArticleDetailsCollector(
                            value,
                            collector,
                            repository,
                            articleId
                        )
                    )
            } else {
                val message = value.raw().message
                repository.errorHandler3.handle(
                    UnsuccessfulRequestException
                )
                val flow = (repository.articleDao.pageWiki(articleId) as Flow<WikiArticle>)
                    .distinctUntilChanged()

                    collector.emitAll(ErrorMessageFlow<WikiArticle>(
                        flow,
                        value
                    )
                )
            }
        }
    }

     suspend fun fetch(collector: FlowCollector<Resource<WikiArticle>>) {
        collector.emit(Resource.Loading())
        val flow = repository.articleDao.pageWiki(articleId)
        // first() suspends until the store yields a value and throws NoSuchElementException if the
        // flow completes empty, so the second Loading always carries a stored article.
        val first = flow.distinctUntilChanged().first()
        collector.emit(Resource.Loading(first))
         val flow1 = flow(
             FetchWikiArticleFlow

                     (
                     repository,
                     appId,
                     wikiId,
                     spaceId
                 )
         )
         // flowOn moves only the fetch upstream onto that context; the response handler below runs
         // in the collector's own context.
         val flowOn = flow1.flowOn(repository.coroutineCtx)
         flowOn.collect(
             ArticleDetailsResponseHandler(
                 collector,
                 repository,
                 articleId
             )
         )

    }
}
