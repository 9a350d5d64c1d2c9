/*
 * Records a wiki article analytics event for the view model's wiki id each time it is invoked.
 */
package app.wiki

import com.quaranix.messenger.android.io.model.send.AnalyticsEventType

class TrackWikiArticleCoroutine(
        private val viewModel: WikiArticleViewModel
) {
     operator fun invoke() {
        viewModel.analyticsEventRepository.trackEvent(viewModel.wikiId, AnalyticsEventType.WIKI_ARTICLE)
    }
}
