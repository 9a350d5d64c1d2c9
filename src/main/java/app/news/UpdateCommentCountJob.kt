/*
 * Stores count as the loaded article's reaction count. It does nothing when no article is loaded.
 */
package app.news

internal fun updateCommentCountJob(viewModel: NewsDetailsViewModel, count: Int) {
    viewModel.newsResource.value?.data?.let { article ->
        viewModel.newsDao.setReactionCount(article.id, count)
    }
}
