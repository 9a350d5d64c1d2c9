/*
 * Hands the article to the view model's commentable repository to update its subscription.
 */
package app.wiki

import com.quaranix.messenger.android.io.persistence.data.WikiArticle

class SubscribedStateContinuation(
    private val viewModel: WikiArticleViewModel,
    private val article: WikiArticle,
) {
    suspend fun run() {
        viewModel.commentableRepository.updateSubscription(article)
    }
}
