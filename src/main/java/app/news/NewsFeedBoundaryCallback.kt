package app.news

import androidx.paging.PagedList
import app.channel.store.NewsItem
import app.repository3.NewsRepository
import kotlinx.coroutines.launch

/**
 * Fills the stored news feed from the backend when the list is empty or its last stored row is
 * shown: the next page starts after the rows already stored.
 */
class NewsFeedBoundaryCallback(
    private val viewModel: NewsViewModel,
    val newsRepository: NewsRepository,
    val perAppFeed: Boolean,
    val appId: String,
) : PagedList.BoundaryCallback<NewsItem>() {

    override fun onZeroItemsLoaded() {
        viewModel.launch { loadNewsFeedPage() }
    }

    override fun onItemAtEndLoaded(itemAtEnd: NewsItem) {
        viewModel.launch { loadNewsFeedPage() }
    }

    suspend fun loadMore(count: Int) {
        viewModel.loadNewsPage(count)
    }
}
