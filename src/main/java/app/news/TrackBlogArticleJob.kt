/*
 * Tracks a BLOG_ARTICLE event for the loaded article. It does nothing when the resource, its data
 * or the article id is null.
 */
package app.news

import com.quaranix.messenger.android.io.model.send.AnalyticsEventType

internal fun trackBlogArticleJob(viewModel: NewsDetailsViewModel) {
    viewModel.newsResource.value?.data?.let { article ->
        article.id?.let {
            viewModel.analyticsEventRepository.trackEvent(
                it,
                AnalyticsEventType.BLOG_ARTICLE
            )
        }
    }
}
