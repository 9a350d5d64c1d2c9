/*
 * Backs the notifications screen: a paged list read from the repository cache, a boundary callback
 * that loads more when the cache is empty or fully scrolled, and actions that mark notifications
 * read or seen, refresh, and open a linked news article. Results reach the UI only through
 * LiveData posted from coroutines. Most actions run in this class's own scope, which joins the
 * injected context with a Job that onCleared swaps out. goToNewsDetails alone uses viewModelScope
 * and reports through callbacks.
 */
package app.home.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.channel.store.SessionPrefs
import app.common2.TrackedLiveData
import app.common2.parseBlogPost
import app.common2.stopAfter
import app.features.TranslationViewModel
import app.livedata.LiveDataFunction
import app.sync.unwrapBody
import app.model.Notification2
import app.model.News
import app.repository.ContactRepository
import app.repository2.NotificationRepository
import app.repository2.RefreshController
import app.repository2.Resource
import app.repository2.StringProvider
import app.repository3.NewsRepository
import com.quaranix.messenger.android.io.model.receive.NotificationResponse
import com.quaranix.messenger.android.io.model.receive.NotificationStatusResponse
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * The injected coroutineCtx is the base of every launch made through this CoroutineScope;
 * invalidationTracker is handed the invalidation step after a refresh.
 */
class NotificationsViewModel(
    val notificationRepository: NotificationRepository,
    private val sharedPrefsStorage: SessionPrefs,
    val contactRepository: ContactRepository,
    private val coroutineCtx: CoroutineContext,
    val invalidationTracker: RefreshController,
    private val newsRepository: NewsRepository,
    private val translationsRepository: StringProvider
) : TranslationViewModel(translationsRepository), CoroutineScope {

    companion object {
        /**
         * Used as both the initial load hint and the page size, so the first load asks for 10
         * items, the same as each later page.
         */
        private const val NOTIFICATIONS_PAGE_SIZE = 10

        /**
         * With 10-item pages, the next page is requested once the list reaches an item within 2
         * positions of the loaded end.
         */
        private const val PAGING_PREFETCH_DISTANCE = 2
    }

    /**
     * Cancelling stops every coroutine launched through this scope; the fresh Job stops later
     * launches from becoming children of a cancelled parent.
     */
    override fun onCleared() {
        job.cancel()
        job = Job()
    }

    private var job = Job()

    /**
     * Read on each access, so launches made after onCleared attach to the replacement Job rather
     * than the cancelled one.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    /**
     * Receives the updated copy made by markSingleNotificationAsRead, posted from a background
     * coroutine.
     */
    val notification = MutableLiveData<app.model.Notification2>()

    private val mutableMarkAllLoading = MutableLiveData<Boolean>()
    /**
     * Read-only view: true while the mark-all request is in flight.
     */
    val markAllLoading = mutableMarkAllLoading as LiveData<Boolean>

    val showToastEvent = TrackedLiveData<Boolean>()

    val pagedNotifications: LiveData<PagedList<ListItem>>

    val refreshing = MutableLiveData(false)

    /**
     * Proceeds only when the call returns a non-null, successful response with a body; a null
     * result, a failed response or an empty body leaves the cache and LiveData untouched.
     */
    fun markSingleNotificationAsRead(notification: app.model.Notification2): Job = launch(context = coroutineContext) {
        val result = notificationRepository.markSingleNotificationAsClicked(notification.notificationId)
        val response = result?.takeIf { it.isSuccessful }?.unwrapBody<NotificationResponse>()
        when {
            response != null -> {
                // A copy of the returned notification where only the sixth constructor argument is
                // forced to true; every other field comes from the response.
                val updated = with(response.toNotification()) {
                    Notification2(
                        notificationId,
                        author,
                        messageKey,
                        messageArguments,
                        category,
                        true,
                        seen,
                        created,
                        excerpt,
                        typeName,
                        targetId,
                        target
                    )
                }
                // The cache is written first, so the paged list built on it and the notification
                // observers both see the same updated object.
                notificationRepository.cache.insert(updated)
                this@NotificationsViewModel.notification.postValue(updated)
            }
        }
    }

    fun markAllNotificationsRead(): Job = launch(context = coroutineContext) {
        mutableMarkAllLoading.postValue(true)
        val result = notificationRepository.markAllNotificationsAsClicked()
        // Cleared right after the call returns, whether the response succeeded or not.
        mutableMarkAllLoading.postValue(false)

        val response = result?.takeIf { it.isSuccessful }?.unwrapBody<NotificationStatusResponse>()
        // The confirmation toast is shown only the first three times
        when {
            // Trace: stored counts 0, 1 and 2 pass the check and are raised to 1, 2 and 3; from a
            // count of 3 on, no toast is posted.
            response != null &&
                sharedPrefsStorage.getReadAllNotificationToastCount() < 3 -> {
                with(sharedPrefsStorage) {
                    val newCount = getReadAllNotificationToastCount() + 1
                    setReadAllNotificationToastCount(newCount)
                }
                showToastEvent.postValue(true)
            }
        }
    }

    fun markAllNotificationsSeen(): Job = launch {
        notificationRepository.markAllNotificationsAsSeen()
    }

    /**
     * refreshing stays true only while the repository call runs; the callback passes invalidation
     * of the notification list on to invalidationTracker.
     */
    fun refreshNotifications(): Job = launch {
        refreshing.postValue(true)
        notificationRepository.getNotifications(
            0,
            true
        ) {
            invalidationTracker.refreshNotifications()
        }
        refreshing.postValue(false)
    }

    /**
     * Computed once at construction, from the string provider directly rather than through
     * translate.
     */
    val tabTitle: String = translationsRepository.getString(R.string.tab_notifications_title)
    val noPermissionSubtitle = translate(R.string.shared_no_permission_subtitle)
    val errorSubtitle = translate(R.string.shared_something_went_wrong)

    /**
     * Collection stops at the first resource that isn't Loading. Success navigates with the News
     * parsed from the URL, not with the fetched article; Error reports the no-permission text. Any
     * id part missing from the URL is sent as an empty string.
     */
    fun goToNewsDetails(
        newsUrl: String,
        onNavigate: (News) -> Unit,
        onError: (String) -> Unit
    ) {
        viewModelScope.launch {
            val newsParts = parseBlogPost(newsUrl)
            // flowOn moves the repository flow upstream onto Dispatchers.IO, while collect and the
            // callbacks run in viewModelScope's context.
            newsRepository
                .getArticleDetails(newsParts.id.orEmpty(), newsParts.senderId.orEmpty(), newsParts.appId.orEmpty())
                .flowOn(Dispatchers.IO)
                .stopAfter { newsResource ->
                    newsResource !is Resource.Loading
                }.collect { newsResource ->
                    when (newsResource) {
                        is Resource.Success -> {
                            onNavigate(newsParts)
                        }
                        is Resource.Error -> {
                            onError(translationsRepository.getString(R.string.shared_no_permission_subtitle))
                        }
                        else -> Unit
                    }
                }
        }
    }

    init {
        val pagedListConfig = PagedList.Config.Builder()
            .setInitialLoadSizeHint(NOTIFICATIONS_PAGE_SIZE)
            .setPrefetchDistance(PAGING_PREFETCH_DISTANCE)
            .setPageSize(NOTIFICATIONS_PAGE_SIZE)
            .build()

        // Each cached row is converted with a LiveDataFunction bound to this ViewModel and then
        // cast to ListItem, so the list only shows what the cache holds.
        val factory = notificationRepository.cache.pageSync().map { LiveDataFunction(this).apply(it) as ListItem }

        // Network loads are triggered only by the boundary callback; distinctUntilChanged stops
        // re-emitting a PagedList equal to the last one.
        pagedNotifications = LivePagedListBuilder(factory, pagedListConfig)
            .setBoundaryCallback(object : PagedList.BoundaryCallback<ListItem>() {
                // Nothing stored yet (e.g. right after sign-in): the first page is loaded.
                override fun onZeroItemsLoaded() {
                    launch {
                        loadMoreNotifications(this@NotificationsViewModel)
                    }
                }

                // Reached when the last cached item is loaded, so scrolling to the end triggers
                // the same load path as an empty cache.
                override fun onItemAtEndLoaded(itemAtEnd: ListItem) {
                    launch {
                        loadMoreNotifications(this@NotificationsViewModel)
                    }
                }
            })
            .build()
            .distinctUntilChanged()
    }
}
