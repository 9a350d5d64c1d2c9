/*
 * Serves pages from a local DAO and a remote API, joins each page with the current user's
 * subscription, and changes subscriptions. getPage emits loading states carrying the cached row,
 * then collects a fetch flow on the injected context. Successful responses go to a network-bound
 * emitter, while failures fall back to the observed database rows. The listing and search paths
 * each fetch one batch of pages, send all their ids in one subscription request, and mark a page
 * subscribed when a subscription's senderId equals its id. The nested paging source feeds search
 * results to a paged list using blocking calls.
 */
package app.repository3

import app.persistence.dao.AppDao
import app.persistence.dao.PageDao
import app.repository2.NetworkBoundResourceEmitter
import app.repository2.PageSearchItem
import app.repository2.Resource
import app.subscriptions.PageWithSubscriptionInfo
import app.sync.unwrapBody
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.io.persistence.data.Page.Companion.PageLocalType
import com.quaranix.messenger.android.io.persistence.data.Subscription
import app.error.ErrorHandler
import retrofit2.Response
import search.SearchableItem
import app.common2.appendListParam
import app.channel.store.SessionPrefs
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PageRepository(
    private val coyoApiInterface: CoyoApiInterface,
    val sharedPrefsStorage: SessionPrefs,
    val errorHandler: ErrorHandler,
    val pageDao: PageDao,
    val appsDao: AppDao,
    private val coroutineCtx: CoroutineContext
) {
    /** The API the repository reads from. */
    val api: CoyoApiInterface get() = coyoApiInterface


    /**
     * Emits Loading(null) before touching the database so collectors see a loading state at once,
     * then Loading with the first database value, which may be null when nothing is cached.
     */
    fun getPage(pageId: String) : Flow<Resource<Page>> = flow {
        emit(Resource.Loading<Page>(null))
        //get page from database on first emit
        val page = pageDao.observePages(pageId).first()
        emit(Resource.Loading(page))

        // flowOn moves the fetch onto coroutineCtx while emissions stay in the collector's
        // context; each response is then checked for success.
        PageFetchFlow(this@PageRepository, pageId).flowOn(coroutineCtx).collect {
            if (it.isSuccessful) {
                // delegate the emitting to the NetworkBoundResourceEmitter
                NetworkBoundResourceEmitter(it).collect(PageFetcher(it, this@flow, this@PageRepository, pageId ))
            } else {
                val message = it.message()
                // After reporting the failure, the flow keeps following the stored rows;
                // filterNotNull drops null rows, so only stored pages are mapped together with the
                // failed response.
                errorHandler.handle(UnsuccessfulRequestException)
                emitAll(
                    pageDao.observePages(pageId).filterNotNull().mapFromResponse(it)
                )
            }
        }
    }

    /** Fetches the page and stores it; the stream of [getPage] picks the stored row up. */
    suspend fun fetchPage(pageId: String) = PageFetchFlow(this, pageId).flowOn(coroutineCtx).collect { }

    /**
     * The filter maps ALL to an empty string and SUBSCRIBED to a status filter. Each page's
     * localType is set to the requested type. Any exception is passed to the error handler, and
     * the method then returns an empty list.
     */
    suspend fun getPagesWithSubscription(offset: Int, subscribed: PageLocalType, count : Int) : List<Page> {
        try {
            val filter = when (subscribed) {
                PageLocalType.ALL -> ""
                PageLocalType.SUBSCRIBED -> "status=SUBSCRIBED"
            }
            val pagesResponse = coyoApiInterface.getPageFeed(null,
                    offset, count, filter, "*", "displayNameSort.en")
            // For pages "a" and "b" this gives "a,b", sent as a single list element. An empty
            // content list gives "" rather than null, so the subscription request is still sent.
            val ids = pagesResponse.body()?.content?.joinToString(separator = ",") { it.id }
            val subscriptionsResponse = if (ids != null) {
                coyoApiInterface.getSubscriptions(sharedPrefsStorage.getUserId(), listOf(ids))
            } else {
                null
            }

            // With no subscription response, an empty success stands in, so the map is empty and
            // every page is marked unsubscribed.
            val subscriptions = subscriptionsResponse ?: Response.success(emptyList())
            val subscriptionsById = subscriptions.body()?.associateBy { it.senderId } ?: emptyMap()
            val pages = (unwrapBody(pagesResponse)?.content ?: emptyList()).map {
                val subscription = subscriptionsById[it.id]
                PageWithSubscriptionInfo(it, subscription != null, subscription?.autoSubscribe
                        ?: false)
            }.map { it.toPage().copy(localType = subscribed) }
            pageDao.insertAllIfAbsent(pages)
            return pages
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
        return emptyList()
    }


    /**
     * Builds a subscription of type "page" with the page id in two positions. The stored count
     * changes only after the server accepts the request, and a null count is treated as 0, so it
     * becomes 1.
     */
    internal suspend fun subscribe(page: Page) : Boolean {
        val response = coyoApiInterface.addSubscription(sharedPrefsStorage.getUserId(), Subscription(null,
                page.id,
                page.id,
                "page",
                null)
        )
        if (!response.isSuccessful) return false
        pageDao.updatePageState(page.id, true, (page.subscriberCount ?: 0L) + 1)
        return true
    }

    /**
     * Auto-subscribed pages cannot be toggled and return false with no network call; otherwise the
     * result of the chosen request is returned.
     */
    suspend fun toggleSubscription(page: Page): Boolean {
        return if (page.autoSubscribe) {
            false
        } else if (page.subscribed) {
            unsubscribe(page)
        } else {
            subscribe(page)
        }
    }

    internal suspend fun unsubscribe(page: Page) : Boolean {
        val response = coyoApiInterface.deleteSubscription(sharedPrefsStorage.getUserId(), page.id)
        if (!response.isSuccessful) return false
        // Subtracts one from the stored count only on success, with a null count treated as 0.
        pageDao.updatePageState(page.id, false, (page.subscriberCount ?: 0L) - 1)
        return true
    }


    /**
     * Keys start at 0 and grow by one per load, and each key is passed as the first argument to
     * getPageFeed. loadBefore loads nothing, so pages are only appended. On an exception, the
     * error handler is called and the callback is not invoked.
     */
    class PageSearchPagingSource(private val searchTerm : String,
                                 private val pageRepository: PageRepository,
                                 private val categories : List<String>?,
                                 private val errorHandler: ErrorHandler
    ) : PageKeyedDataSource<Int, SearchableItem>() {
        override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, SearchableItem>) {
            try {
                callback.onResult(fetchPages(params.key, searchTerm, categories), params.key + 1)
            } catch (e: Exception) {
                errorHandler.handle(e)
            }
        }

        override fun loadBefore(
                params: PageKeyedDataSource.LoadParams<Int>,
                callback: PageKeyedDataSource.LoadCallback<Int, SearchableItem>) {

        }

        override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>,
                                 callback: PageKeyedDataSource.LoadInitialCallback<Int, SearchableItem>) {
            try {
                val key = 0
                // Delivers the first batch with previous key 0 and next key 1.
                callback.onResult(fetchPages(key, searchTerm, categories), 0, 1)
            } catch (e: Exception) {
                errorHandler.handle(e)
            }
        }

        /**
         * execute() blocks the calling thread; PageKeyedDataSource loads run on the paging
         * library's background executor. Ten items are requested per call, matching the page size
         * in pagingConfig.
         */
        @Throws(IOException::class)
        private fun fetchPages(offset: Int,
                               searchTerm: String,
                               categories: List<String>?): List<SearchableItem> {
            val filter = ""
            val pagesResponse = pageRepository.coyoApiInterface.getPageFeed(
                    offset,
                    null,
                    filter.appendListParam("categories", categories),
                    10,
                    "displayName,description", searchTerm, "displayNameSort.en").execute()

            val ids = pagesResponse.body()?.content?.joinToString(separator = ",") { it.id }
            val subscriptionsResponse = if (ids != null) {
                pageRepository.coyoApiInterface.getSubscriptionsSynchronously(pageRepository.sharedPrefsStorage.getUserId(), listOf(ids)).execute()
            } else {
                null
            }

            val subscriptions = subscriptionsResponse ?: Response.success(emptyList())
            val subscriptionsById = subscriptions.body()?.associateBy { it.senderId } ?: emptyMap()
            // Returns an empty list when the page response has no body or content.
            return unwrapBody(pagesResponse)?.content?.mapNotNull {
                val subscription = subscriptionsById[it.id]
                SearchableItem(PageSearchItem(PageWithSubscriptionInfo(it, subscription != null, subscription?.autoSubscribe
                        ?: false).toPage()))
            } ?: emptyList()
        }
    }

    companion object PageRepositoryCompanion {

        /**
         * Pages hold 10 items, prefetching starts 10 items from the end, the first load hints 30
         * items (three pages), and the list size has no cap.
         */
        val pagingConfig: PagedList.Config = PagedList.Config.Builder()
                .setEnablePlaceholders(true)
                .setPageSize(10)
                .setPrefetchDistance(10)
                .setInitialLoadSizeHint(3 * 10)
                .setMaxSize(Int.MAX_VALUE)
                .build()

        /** The page and community searches page the same way. */
        val searchPagesConfig: PagedList.Config get() = pagingConfig
    }
}
