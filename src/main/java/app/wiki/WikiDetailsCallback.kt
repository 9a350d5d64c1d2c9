/*
 * Maps its input by kind. Kind 0 turns an article id into the DAO's observation of that wiki. Any
 * other kind starts a subscription update for the current article details.
 */
package app.wiki

import androidx.arch.core.util.Function
import kotlinx.coroutines.launch

class WikiDetailsCallback(
    private val viewModel: WikiArticleViewModel,
    private val kind: Int
) : Function<Any?, Any?> {

    override fun apply(input: Any?): Any? = when (kind) {
        0 -> (input as String?)?.let { id ->
            viewModel.wikiAppRepository.articleDao.observeWiki(id)
        }
        else -> viewModel.articleResult.value?.data?.let { wikiArticleDetails ->
            viewModel.launch {
                // This runs in a launched coroutine, so the flag returned below is read without
                // waiting for the update.
                viewModel.commentableRepository.updateSubscription(wikiArticleDetails)
            }
            wikiArticleDetails.subscribedForNotifications
        }
    }
}
