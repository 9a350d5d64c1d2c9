/*
 * Holds one sender's timeline for TimelineFragment. It builds a LiveData paged list over the
 * stored items in pages of PAGE_SIZE with no placeholders, and it launches a continuation when the
 * list's last item has loaded. loadItems and getNewTimelineItems fetch from the backend through
 * TimelineInteractor and report progress through loadingState, isRefreshing, hasLoadedNewItems and
 * newTimelineItemsCount. Websocket observers are added with observeForever and recorded in
 * activeSubscriptions; onCleared walks that map to remove them before it cancels viewModelJob,
 * which is the parent of the launches here.
 */
package app.timeline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.channel.store.SessionPrefs
import app.channel.store.TimelineUIListItem
import app.common2.TrackedLiveData
import app.error.ErrorHandler
import app.features.FeatureFlags
import app.features.TranslationViewModel
import app.livedata.LiveDataFunction
import app.model.TimelineItem
import app.repository.ContactRepository
import app.repository.PostRepository
import app.repository2.AnalyticsEventRepository
import app.repository2.LikesRepository
import app.repository2.RefreshController
import app.repository2.StringProvider
import app.repository3.TimelineInteractor
import app.sync.WebSocketTopicManager
import com.quaranix.messenger.android.feature.home.news.FeedType
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.messenger.android.io.network.WebSocketService
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import com.quaranix.reisser.engage.android.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

/**
 * View model of TimelineFragment: pages the stored timeline of one sender, fills it from the
 * backend, and handles likes, subscriptions, deletes, reports and websocket updates.
 */
class TimelineViewModel(
    val timelineInteractor: TimelineInteractor,
    val featureManager: FeatureFlags,
    val viewModelErrorHandler: ErrorHandler,
    dataSourceFactory: DataSource.Factory<*, *>,
    val contactRepository: ContactRepository,
    val analyticsEventRepository: AnalyticsEventRepository,
    val timelineRepository: PostRepository,
    val sharedPrefsStorage: SessionPrefs,
    private val dispatcher: CoroutineContext,
    val likesRepository: LikesRepository,
    val senderId: String,
    val secondarySenderId: String?,
    val webSocketSubscriptionManager: WebSocketTopicManager,
    val timelineType: String,
    private val refreshController: RefreshController,
    val feedType: FeedType,
    val newTimelineItemsCount: MutableLiveData<Int>,
    translationsRepository: StringProvider,
) : TranslationViewModel(translationsRepository), CoroutineScope {

    /**
     * Cancelling this job in onCleared stops its child launches; a launch made with NonCancellable
     * is not its child and keeps running.
     */
    private val viewModelJob: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = dispatcher + viewModelJob

    /**
     * The unchecked cast assumes the factory uses Int keys. Each loaded value passes through
     * LiveDataFunction(this).apply before it reaches the list.
     */
    @Suppress("UNCHECKED_CAST")
    val timelinePagedList: LiveData<PagedList<TimelineUIListItem>> = LivePagedListBuilder(
        (dataSourceFactory as DataSource.Factory<Int, TimelineUIListItem>).map { LiveDataFunction(this).apply(it) as TimelineUIListItem },
        PagedList.Config.Builder().setPageSize(PAGE_SIZE).setEnablePlaceholders(false).build(),
    ).setBoundaryCallback(object : PagedList.BoundaryCallback<TimelineUIListItem>() {
        // Paging calls this when the last loaded item is reached; the work runs in this view
        // model's scope, not on the paging thread.
        override fun onItemAtEndLoaded(itemAtEnd: TimelineUIListItem) {
            launch { TimelineEndLoadedContinuation(this@TimelineViewModel).execute() }
        }
    }).build()

    val loadingState = MutableLiveData<LoadingState>()
    val webSocketResponse = MutableLiveData<WebSocketResponse>()
    val isRefreshing = MutableLiveData<Boolean>().apply { value = false }
    val hasLoadedNewItems = MutableLiveData<Boolean>().apply { value = false }
    /**
     * checkTimelineItemPermission posts "view", "error" or null here; eventPermission is handled
     * the same way.
     */
    val pagePermission = TrackedLiveData<String?>()
    val eventPermission = TrackedLiveData<String?>()
    val noPermissionSubtitle = translate(R.string.shared_no_permission_subtitle)
    val alreadyOnRequestedViewError = translate(R.string.shared_no_permission_subtitle)

    /** Item ids seen for at least a second, with the time they were seen. */
    val timestampsByKey = HashMap<String, Long>()
    /**
     * Maps each observed subscription to its observer, so subscribeForLikes can skip duplicates
     * and onCleared can detach observers; lookup relies on the subscription's equals and hashCode.
     */
    val activeSubscriptions = HashMap<WebSocketTopicManager.WebSocketSubscription, Observer<Any?>>()

    init {
        // Colleagues' new posts reach the personal timeline over the user's topic (TimelineObserver2 kind 2).
        if (isOwnPersonalTimeline()) {
            // Only the sender id is set; the target type and token are null for this topic.
            val subscription = WebSocketTopicManager.WebSocketSubscription(senderId, null, null, WebSocketService.Topic.TimelineItemCreatedTopic)
            val observer = TimelineObserver2(this, 2)
            // observeForever is not bound to a lifecycle, so the observer stays attached until
            // onCleared removes it.
            webSocketSubscriptionManager.observeTopic(subscription).observeForever(observer)
            activeSubscriptions[subscription] = observer
        }
    }

    /**
     * True only for a personal feed whose sender is the signed-in user; another user's personal
     * timeline gives false.
     */
    fun isOwnPersonalTimeline() =
        feedType == FeedType.PERSONAL_TIMELINE && senderId == sharedPrefsStorage.getUserId()

    fun loadItems() {
        launch {
            // postValue is used because this coroutine may run off the main thread.
            loadingState.postValue(LoadingState.LOADING)
            refreshController.lastRefreshTime = System.currentTimeMillis()
            val response = timelineInteractor.getTimeline(senderId, 0, PAGE_SIZE, 0, true, timelineType)
            // A null response and an unsuccessful one both end in ERROR.
            if (response?.isSuccessful == true) {
                loadingState.postValue(LoadingState.SUCCESS)
                // The list starts again from its first page, so its end may load more again.
                isRefreshing.postValue(false)
                // The new-items badge is reset only on the user's own personal timeline.
                if (isOwnPersonalTimeline()) newTimelineItemsCount.postValue(0)
            } else {
                loadingState.postValue(LoadingState.ERROR)
            }
        }
    }

    fun refreshTimeline() {
        // isRefreshing stays true after a failed load, since loadItems clears it only on success.
        isRefreshing.postValue(true)
        loadItems()
    }

    fun getNewTimelineItems() {
        launch {
            // This flag is set before the fetch and is not reset anywhere in this class.
            hasLoadedNewItems.postValue(true)
            timelineInteractor.getNewTimelineItems(senderId, 0, PAGE_SIZE)
            refreshController.lastRefreshTime = System.currentTimeMillis()
            // The count is reset whatever the fetch returned, because its result is not checked.
            newTimelineItemsCount.postValue(0)
        }
    }

    /** The "new posts" banner was tapped. */
    fun loadNewItems() = getNewTimelineItems()

    fun goToTop() {
        // Behaves exactly like loadNewItems.
        getNewTimelineItems()
    }

    fun toggleLike(item: TimelineUIListItem) {
        // There is no catch here, unlike toggleSubscription, whose exceptions go to
        // viewModelErrorHandler.
        launch { ToggleLikeContinuation(item, this@TimelineViewModel).execute() }
    }

    fun toggleSubscription(item: TimelineItem) {
        launch {
            try {
                ToggleSubscriptionContinuation(this@TimelineViewModel, item).execute()
            } catch (e: Exception) {
                viewModelErrorHandler.handle(e)
            }
        }
    }

    /** Listens for the item's likes and comments over the websocket. */
    fun updateItem(item: TimelineUIListItem) {
        subscribeForTimelineUpdates(item)
    }

    /** Sends the impressions gathered so far. */
    fun updateTimelineItem() {
        // With no impressions gathered, nothing is launched.
        if (timestampsByKey.isEmpty()) return
        // NonCancellable keeps the save running after onCleared cancels viewModelJob right after
        // this call; the map is cleared only once the save has returned.
        launch(NonCancellable) {
            SaveReachedItemsCoroutine(this@TimelineViewModel).invoke()
            timestampsByKey.clear()
        }
    }

    fun deletePost(itemId: String) {
        launch { DeletePostAction(this@TimelineViewModel, itemId).invoke() }
    }

    suspend fun deletePostFromLocalStorage(itemId: String) {
        DeletePostFromLocalStorageAction(this, itemId).invoke()
    }

    /**
     * Reports the item as read, from its "mark as read" header: the server marks it read and, on
     * success, its unread row is hidden.
     */
    fun reportItem(item: TimelineUIListItem) {
        launch { ReadTimelineItemCoroutine(this@TimelineViewModel, item).invoke() }
    }

    /** Posts the permission string of the page or event behind an item, or null when none. */
    fun checkTimelineItemPermission(slug: String, type: TimelineItemType) {
        launch {
            // Item types other than page and event return without posting anything.
            val (path, target) = when (type) {
                TimelineItemType.PAGE -> "pages" to pagePermission
                TimelineItemType.EVENT -> "events" to eventPermission
                else -> return@launch
            }
            try {
                val response = timelineInteractor.getTimelineItemPermission(path, slug)
                // An unsuccessful response posts "error", while an exception posts null after it
                // reaches the error handler.
                target.postValue(if (response.isSuccessful) "view" else "error")
            } catch (e: Exception) {
                viewModelErrorHandler.handle(e)
                target.postValue(null)
            }
        }
    }

    fun subscribeForTimelineUpdates(item: TimelineUIListItem) {
        // The paged list maps its items on a background thread; topics are observed on the main one.
        launch(kotlinx.coroutines.Dispatchers.Main) { SubscribeForLikesCoroutine(item, this@TimelineViewModel).invoke() }
    }

    /** Listens for the item's likes on its like topic; each event reaches [webSocketResponse]. */
    fun subscribeForLikes(item: TimelineUIListItem) {
        val timelineItem = item.timelineItem
        // Items without a subscription token get no like topic.
        if (timelineItem.commentSubscriptionToken.isNullOrBlank()) return
        // The key uses the real target, which is the article id for blog and wiki items and the
        // item id otherwise.
        val subscription = WebSocketTopicManager.WebSocketSubscription(
            targetId = timelineItem.realTargetId,
            targetType = timelineItem.targetType.value,
            subscriptionToken = timelineItem.commentSubscriptionToken,
            destination = timelineItem.subscriptionDestination(),
        )
        // When a row is bound again for an already-observed subscription, no second observer is
        // added.
        if (activeSubscriptions.containsKey(subscription)) return
        val observer = TimelineObserver2(this, 0)
        webSocketSubscriptionManager.observeTopic(subscription).observeForever(observer)
        activeSubscriptions[subscription] = observer
    }

    suspend fun updateLike(itemId: String, ownerId: String, liked: Boolean, count: Int) {
        UpdateLikeContinuation(this, itemId, ownerId, liked, count).execute()
    }

    suspend fun updateReportedItem(itemId: String) {
        UpdateReportedItemContinuation(this, itemId).execute()
    }

    suspend fun updateTimelineData(itemId: String, data: TimelineData) {
        UpdateTimelineDataContinuation(this, itemId, data).execute()
    }

    /**
     * Impressions are sent first, then observers are removed, then the job is cancelled. Each
     * removal calls observeTopic again with the same subscription, so it only detaches the
     * observer if that call returns the LiveData it was added to.
     */
    override fun onCleared() {
        updateTimelineItem()
        for ((subscription, observer) in activeSubscriptions) {
            webSocketSubscriptionManager.observeTopic(subscription).removeObserver(observer)
        }
        activeSubscriptions.clear()
        viewModelJob.cancel()
    }

    companion object {
        /**
         * Used both for the paged list's page size and for the backend requests, 8 items each.
         */
        const val PAGE_SIZE = 8
    }
}
