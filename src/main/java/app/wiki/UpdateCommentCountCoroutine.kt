/*
 * Stores a new comment count for the loaded article; it is skipped while there is no result, and a
 * missing article id becomes empty.
 */
package app.wiki

class UpdateCommentCountCoroutine(
        val viewModel: WikiArticleViewModel,
        private val commentCount: Int
) {
    operator fun invoke() {
        viewModel.articleResult.value?.let {
            viewModel.wikiAppRepository.articleDao.updateWikiState(it.data?.id.orEmpty(), commentCount)
        }
    }
}
