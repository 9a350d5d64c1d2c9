/*
 * Toggles the article's subscription through the commentable repository, and a null article makes
 * run do nothing.
 */
package app.wiki

import com.quaranix.messenger.android.io.persistence.data.WikiArticle

class ToggleSubscriptionContinuation(
    private val article: WikiArticle?,
    private val viewModel: WikiArticleViewModel,
) {
    suspend fun run() {
        article?.let { viewModel.commentableRepository.toggleSubscription(it) }
    }
}
