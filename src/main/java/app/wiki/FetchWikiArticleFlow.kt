/*
 * Fetches one wiki article's details, merges like and comment counts into it, stores it locally
 * and emits the raw Retrofit response into a flow collector. An instance is itself a suspend
 * function over a FlowCollector, so it can serve as a flow body. Control runs from invoke to
 * collect, which runs an inner emitter inside retryIO; the emitter calls the API, enriches the
 * one-element article list, inserts it and then emits. Exceptions other than cancellation go to
 * the repository's errorHandler3, and the flow then ends without emitting.
 */
package app.wiki

import app.mapping.toWikiArticle
import app.sync.retryIO
import app.sync.unwrapBody
import com.quaranix.messenger.android.io.model.receive.WikiArticleResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

/**
 * Holds the request's fixed parameters and reaches the API, the DAO and the error handler through
 * the shared repository.
 */
class FetchWikiArticleFlow(
    private val repository: WikiAppRepository,
    private val appId: String,
    private val senderId: String,
    private val wikiId: String
) : suspend (FlowCollector<Response<WikiArticleResponse>>) -> Unit {
    /** The body of the article request's flow: see [collect]. */
    override suspend fun invoke(to: FlowCollector<Response<WikiArticleResponse>>) = collect(to)

    /**
     * A new emitter is built on each retryIO attempt, so every attempt repeats the request, the
     * count merging and the insert. Exceptions do not propagate to the caller.
     */
    suspend fun collect(to: FlowCollector<Response<WikiArticleResponse>>) {
        try {
            retryIO {
                FetchWikiArticleEmitter(to).collect()
            }
        } catch (e: Exception) {
            // Cancellation is not passed to the error handler.
            if (e !is CancellationException) {
                repository.errorHandler3.handle(e)
            }
        }
    }

    private inner class FetchWikiArticleEmitter(
        private val to: FlowCollector<Response<WikiArticleResponse>>
    ) {
        suspend fun collect() {

            val response =
                repository.apiInterface.getWikiArticleDetails(
                    "wiki",
                    appId,
                    senderId,
                    wikiId,
                    "comment,like,delete"
                )

            // A failed HTTP response returns normally: nothing is stored and nothing is emitted,
            // so the collector sees an empty flow.
            if (!response.isSuccessful) {
                return
            }

            // The single article is wrapped in a list because the likes loader, fetcher and
            // mergers take lists. A null body skips enrichment and storage but still emits.
            val responseArticles = response.unwrapBody<WikiArticleResponse>()?.let {
                listOf(it)
            }
            if (responseArticles != null) {
                // Likes are merged before comment counts, and both run before element 0 is
                // converted for the DAO.
                LikeCountMerger(WikiLikesLoader(repository, responseArticles).load(), responseArticles).merge()
                WikiCommentCountMerger(responseArticles, repository)
                    .merge(WikiCommentCountFetcher(repository, responseArticles).fetch())
                repository.articleDao.insertIfAbsent(responseArticles[0].toWikiArticle())
            }

            // The original response is emitted whatever the body held.
            to.emit(response)
        }

    }
}
