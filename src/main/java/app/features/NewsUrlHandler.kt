/*
 * Opens a news article from a URL. parseBlogPost turns the url into a News whose ids drive a fetch
 * of article details on navigator.apiScheduler. NewsResultCollector opens the feed on Success and
 * shows a no-permission toast on Error.
 */
package app.features

import app.input.ClipboardHelper
import app.model.News
import app.repository2.Resource
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import app.common2.parseBlogPost
import app.common2.stopAfter

class NewsUrlHandler(
    private val url: String,
    private val navigator: UrlNavigator
) {
    suspend fun goToNewsDetailsFromUrl() {
        // There is no try/catch here, so parse or fetch exceptions propagate to the caller.
        val news = url.parseBlogPost()
        // orEmpty passes an empty string for a null senderId or appId.
        navigator.newsRepository.getArticleDetails(news.id, news.senderId.orEmpty(), news.appId.orEmpty())
            .flowOn(navigator.apiScheduler)
            .stopAfter { it !is Resource.Loading<*> }
            .collect(NewsResultCollector(navigator, url))
    }

    private class NewsResultCollector(
        private val navigator: UrlNavigator,
        private val url: String
    ) : FlowCollector<Resource<News>> {
        override suspend fun emit(value: Resource<News>) {
            if (value is Resource.Success) {
                // The url is parsed again and that News is opened, so the fetched article data
                // only decides whether to navigate.
                val newsId = url.parseBlogPost()
                navigator.navigator.openFeedNews(newsId)
            } else if (value is Resource.Error) {
                navigator.context?.let { context ->
                    ClipboardHelper.showToast(context, R.string.shared_no_permission_subtitle)
                }
            }
        }
    }
}
