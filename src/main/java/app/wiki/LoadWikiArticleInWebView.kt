/*
 * Suspending action that waits for the fragment's current load to finish, then asks the view model
 * to render the loaded article into the fragment's web view.
 */
package app.wiki

import kotlinx.coroutines.CoroutineScope

class LoadWikiArticleInWebView(private val fragment: WikiDetailsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Wait for a running load before showing the article
        fragment.loadJob?.join()
        // With no article nothing is sent. Null sender and type names become empty strings, and
        // the revision number is sent as text.
        fragment.article?.let { article ->
            fragment.viewModel.sendWidgetLayout(
                WikiArticleViewModel.OpenWikiArticleItem(
                    id = article.id,
                    appId = article.appId,
                    senderId = article.senderId.orEmpty(),
                    name = article.typeName.orEmpty(),
                    revisionNumber = "${article.revisionNumber}"
                ), fragment.binding.articleWebView
            )
        }
    }
}
