/*
 * A ViewModel for the news feed, either for one app or for all news. It pages NewsItem rows out of
 * the local news DAO. When the list runs out of rows, a boundary callback asks for more, and
 * loadNewsPage fetches pages of 12 from the server through the repository. refreshNewsFeed deletes
 * the matching local rows, reloads page 0 and flips refreshing around that work. Coroutines run on
 * the injected context plus a Job that onCleared cancels.
 */
package app.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import io.reactivex.disposables.CompositeDisposable
import app.error.ErrorHandler
import app.features.TranslationViewModel
import app.repository2.LikesRepository
import app.repository2.StringProvider
import app.repository3.NewsFeedFetcher
import app.repository3.NewsFeedMapper
import app.repository3.NewsRepository
import app.repository3.PageRepository
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import app.channel.store.NewsItem

class NewsViewModel(
    private val newsRepository: NewsRepository,
    internal val pageRepository: PageRepository,
    internal val viewModelErrorHandler: ErrorHandler,
    coroutineCtx: CoroutineContext,
    likesRepository: LikesRepository,
    private val perAppFeed: Boolean,
    private val senderId: String,
    private val appId: String,
    private val filterPrimary: String?,
    private val filterSecondary: String?,

    translationsRepository: StringProvider
) : TranslationViewModel(translationsRepository), CoroutineScope {

    private val dispatcherContext = coroutineCtx
    /**
     * A var, because onCleared swaps in a new Job after cancelling this one.
     */
    private var viewModelJob = Job()
    private val disposables = CompositeDisposable()


    val refreshing = MutableLiveData<Boolean>()
    /**
     * The first load asks for 36 rows, three pages of 12. Another page is prefetched when 12 rows
     * are left, and placeholders stand in for rows not yet loaded.
     */
    val newsPagedList: LiveData<PagedList<NewsItem>> = LivePagedListBuilder(
        if (perAppFeed) {
            // perAppFeed picks the app-filtered query; either query's entities are wrapped as
            // NewsItem.
            newsRepository.newsDao.getNewsPerApp(appId).map { NewsItem(it) }
        } else {
            newsRepository.newsDao.getNews().map { NewsItem(it) }
        },
        PagedList.Config.Builder()
            .setInitialLoadSizeHint(36)
            .setPageSize(12)
            .setEnablePlaceholders(true)
            .setPrefetchDistance(12)
            .setMaxSize(PagedList.Config.MAX_SIZE_UNBOUNDED)
            .build()
    ).setBoundaryCallback(NewsFeedBoundaryCallback(this, newsRepository, perAppFeed, appId)).build()

    /**
     * Starts as an empty string rather than null.
     */
    internal val searchQuery = MutableLiveData<String>().apply { value = "" }

    internal val selectedPageId = MutableLiveData<String?>()
    internal val pageTitle = MutableLiveData<String?>()
    /**
     * openNewsPageDetail compares this with the requested id, so only the latest request publishes
     * a result.
     */
    internal var pendingPageId: String? = null

    val noPermissionSubtitle: LiveData<String> = translate(R.string.shared_no_permission_subtitle)
    /**
     * Every coroutine launched here runs under viewModelJob, so one cancel stops them all.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcherContext + viewModelJob

    internal val pagePublic = MutableLiveData<Boolean?>()

    init {
        MutableLiveData<Any>()
    }

    override fun onCleared() {
        viewModelJob.cancel()
        // A new Job keeps launch working after the scope has been cleared.
        viewModelJob = Job()
        disposables.clear()

    }

    /**
     * Writes through the repository rather than returning items. Page size 12 matches the paging
     * config, and pageOffset 0 is the first page.
     */
    suspend fun loadNewsPage(
        pageOffset: Int
    ) {
        newsRepository.fetchFeed(
            NewsFeedFetcher(
                perAppFeed, newsRepository, senderId, appId, 12, pageOffset
            ),
            NewsFeedMapper(newsRepository, perAppFeed, filterPrimary, filterSecondary)
        )
    }


    /** Fetches the feed again from its first page ([refreshNewsFeed]). */
    fun refresh() = refreshNewsFeed()

    /** Opens the news page [pageId] ([openNewsPageDetail]). */
    suspend fun openNewsPageDetailCoroutine(pageId: String) = openNewsPageDetail(pageId)

    fun refreshNewsFeed() {
        // postValue, so this can be called from any thread.
        refreshing.postValue(true)
        launch {
            // The old rows are cleared first, so the list rebuilds from page 0 and keeps no stale
            // items.
            if (perAppFeed.not()) {
                newsRepository.newsDao.deleteAllNews()
            } else {
                newsRepository.newsDao.deleteNewsPerApp(appId)
            }
            loadNewsPage(0)
            // Reset only after loadNewsPage returns.
            refreshing.postValue(false)

        }
    }


}
