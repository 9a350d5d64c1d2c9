/*
 * Holds the state of a timeline item details screen. An item id is switched through switchMap into
 * the observed item, and from that item come the comment count, like count, subscription flag and
 * a mentions wrapper whose mention list is always empty. Methods launch coroutines in the view
 * model's own scope to store comment counts, record workspace, page or event permissions and
 * change likes. A polling loop started at construction flags likes for reloading every minute
 * while no load runs. onCleared cancels the jobs, replaces the scope job, clears disposables and
 * detaches every observer kept in webSocketSubscriptions.
 */
package app.timeline.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.livedata.Transformations
import androidx.lifecycle.liveData
import app.common2.TrackedLiveData
import app.error.ErrorHandler
import app.features.FeatureFlags
import app.features.TranslationViewModel
import app.livedata.ChannelMapper
import app.livedata.CommunityMapper
import logging.Logger2
import app.model.Contact
import app.model.TimelineItem
import io.reactivex.disposables.CompositeDisposable
import app.repository.ContactRepository
import app.repository.PostRepository
import app.repository2.AnalyticsEventRepository
import app.repository2.LikesRepository
import app.repository2.StringProvider
import app.repository3.CommentsInteractor
import app.repository3.TimelineInteractor
import app.channel.store.SessionPrefs
import app.sync.WebSocketTopicManager
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsEvent
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.reisser.engage.android.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The values of this live data leaving out nulls: a row deleted meanwhile keeps its last value while its screen closes. */
private fun <T> LiveData<T>.present(): LiveData<T> = MediatorLiveData<T>().also { m -> m.addSource(this) { if (it != null) m.value = it } }

class TimelineDetailsViewModel(
    val timelineInteractor: TimelineInteractor,
    val sharedPrefsStorage: SessionPrefs,
    val viewModelErrorHandler: ErrorHandler,
    val dispatcher: CoroutineContext,
    val featureManager: FeatureFlags,
    val commentsInteractor: CommentsInteractor,
    val likesRepository: LikesRepository,
    val contactRepository: ContactRepository,
    val analyticsEventRepository: AnalyticsEventRepository,
    val timelineRepository: PostRepository,
    val webSocketSubscriptionManager: WebSocketTopicManager,
    translationsRepository: StringProvider
) : TranslationViewModel(translationsRepository), CoroutineScope {

    private var loadJob: Job? = null

    private val disposables = CompositeDisposable()

    /**
     * This is the parent of every coroutine launched here, and it is a var so onCleared can swap
     * in a fresh Job after cancelling this one.
     */
    private var viewModelJob: CompletableJob = Job()
    /**
     * The getter reads the current job each time, so launch uses the injected dispatcher and is
     * cancelled together with whichever job is current.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher + viewModelJob

    /**
     * The polling loop compares this with false, so while it is true or null no reload is flagged.
     */
    val isLoading = MutableLiveData<Boolean>().apply { value = false }

    val timelineItemId = MutableLiveData<String>().apply { value = "" }
    val timelineItem: LiveData<TimelineItem.TimelineItemWithAttachment> =
        Transformations.switchMap(timelineItemId) {
            // A new id makes switchMap drop the previous repository source and observe the item
            // for that id instead.
            return@switchMap timelineRepository.getTimelineItemObservable(it).present()
        }
    /**
     * distinctUntilChanged skips re-emissions of an equal item, so the count is recomputed only
     * when the item actually changes.
     */
    val commentCount = timelineItem.distinctUntilChanged().map { CommunityMapper.COMMENT_COUNT.apply(it) as Int }
    /**
     * Each time a different item arrives, this resubscribes to the like stream for that item's
     * itemId, while an equal item keeps the current subscription.
     */
    val likeCount: LiveData<LikeCountResponse> = Transformations.switchMap(Transformations.distinctUntilChanged(timelineItem)) {
        likesRepository.getLikeObservable(it.item.itemId)
    }
    val notificationsEnabled = timelineItem.distinctUntilChanged().map { ChannelMapper.SUBSCRIBED.apply(it) as Boolean }
    /**
     * The polling loop posts true here every minute while no load is running.
     */
    val likesLoading = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Each of these three flags holds whether the permission request for its item type got a
     * successful response.
     */
    val workspacePermission = TrackedLiveData<Boolean>()
    val pagePermission = TrackedLiveData<Boolean>()
    val eventPermission = TrackedLiveData<Boolean>()

    /**
     * error is declared in the body, so equals, hashCode, toString and copy ignore it, and two
     * instances that differ only in error compare equal.
     */
    data class TimelineItemWithMentions(
        val timeline: TimelineItem.TimelineItemWithAttachment?,
        val mentions: List<Contact>
    ) {
        /** What went wrong loading the item, if anything. */
        var error: Throwable? = null
    }

    /**
     * For each distinct item, the liveData builder emits one wrapper with an empty mention list,
     * and the builder is cancelled when a newer item replaces it.
     */
    val timelineItemWithMentions = Transformations.switchMap(timelineItem.distinctUntilChanged()) { timeline ->
        liveData {
            emit(TimelineItemWithMentions(timeline, emptyList()))
        }
    }

    /**
     * This maps each topic subscription to its observer so onCleared can detach exactly those
     * observers.
     */
    val webSocketSubscriptions = mutableMapOf<WebSocketTopicManager.WebSocketSubscription, Observer<in WebSocketResponse>>()
    val webSocketResponse = MutableLiveData<WebSocketResponse>()

    /**
     * Starts as NONE, and DeletePostAction posts FINISH here after a successful delete.
     */
    val navigationEvent = MutableLiveData<TimelineDetailsEvent>().apply { value = TimelineDetailsEvent.NONE }

    // Every minute, flags likes and comments for reloading unless a load is already running.
    var pollingJob: Job? = launch {
        // The loop never exits on its own and ends only when its job is cancelled, because delay
        // then throws CancellationException.
        while (true) {
            if (isLoading.value == false) {
                // postValue hands the value to the main thread, so this works on whatever thread
                // the dispatcher uses.
                likesLoading.postValue(true)
                // The log shows "?" until an item has loaded.
                Logger2.log("Loading likes and comments for timeline item ${timelineItem.value?.item?.itemId ?: "?"}...")
            }
            // The wait of 60000 ms gives one check per minute.
            delay(60000)
        }
    }
    override fun onCleared() {
        // Child jobs are cancelled and nulled before the parent job is cancelled.
        loadJob?.cancel()
        loadJob = null
        pollingJob?.cancel()
        pollingJob = null
        viewModelJob.cancel()
        // A fresh job keeps coroutineContext usable, so a launch made after clearing does not
        // start already cancelled.
        viewModelJob = Job()
        disposables.clear()
        for (subscription in webSocketSubscriptions.keys) {
            // An entry without an observer is skipped instead of failing.
            val observer = webSocketSubscriptions[subscription] ?: continue
            webSocketSubscriptionManager.observeTopic(subscription).removeObserver(observer)
        }
        // The map is emptied after detaching, so a later call finds nothing left to remove.
        webSocketSubscriptions.clear()
    }

    fun getComments(timelineItem: TimelineItem) {
        launch {
            try {
                // Blog and wiki items count comments on their article id, using an empty id when
                // there is no article, while any other item uses its own itemId as a timeline-item
                // target. For example, a BLOG item with article a1 asks for BLOG_ARTICLE comments
                // on a1.
                val (id, type) = when (timelineItem.itemType) {
                    TimelineItemType.BLOG -> Pair(timelineItem.data?.article?.id ?: "", TargetTypeEnum.BLOG_ARTICLE)
                    TimelineItemType.WIKI -> Pair(timelineItem.data?.article?.id ?: "", TargetTypeEnum.WIKI_ARTICLE)
                    else -> Pair(timelineItem.itemId, TargetTypeEnum.TIMELINE_ITEM)
                }
                val myUserId = sharedPrefsStorage.userId
                val response = commentsInteractor.getComments(type, myUserId, listOf(id.orEmpty()))
                // A response without a body ends the coroutine and leaves the stored count
                // unchanged.
                val body = response.body() ?: return@launch
                body.forEach {
                    // Only the entry for the requested id is used, and its value is read as
                    // ContentResponse so its totalElements can be stored as that item's count.
                    if (it.key == id) {
                        timelineRepository.setTimelineItemCount(id, (it.value as ContentResponse).totalElements)
                    }
                }
            } catch (e: Exception) {
                // Request and parsing errors go to the shared error handler instead of ending the
                // scope's other work.
                viewModelErrorHandler.handle(e)
            }
        }
    }

    fun getTimelineItemPermission(slug: String, itemType: TimelineItemType) {
        launch {
            try {
            // Each item type queries its own resource name with the slug and stores only whether
            // the call succeeded. For example, a PAGE with slug x queries "pages" and sets
            // pagePermission, and other types send no request.
            when (itemType) {
                TimelineItemType.COMMUNITY -> {
                    val response = timelineInteractor.getTimelineItemPermission("workspaces", slug)
                    workspacePermission.postValue(response.isSuccessful)
                }

                TimelineItemType.PAGE -> {
                    val response = timelineInteractor.getTimelineItemPermission("pages", slug)
                    pagePermission.postValue(response.isSuccessful)
                }

                TimelineItemType.EVENT -> {
                    val response = timelineInteractor.getTimelineItemPermission("events", slug)
                    eventPermission.postValue(response.isSuccessful)
                }
                else -> Unit
            }
            } catch (e: Exception) {
                viewModelErrorHandler.handle(e)
            }
        }
    }

    /** The loaded item with its mentions, as the screen renders it. */
    class DetailsState(val item: TimelineItemWithMentions?)

    /**
     * map wraps every mentions value, emitting again on each upstream emission.
     */
    val userMentions: LiveData<DetailsState> = timelineItemWithMentions.map { DetailsState(it) }

    /** The community behind a shared community item, under the name the screen observes. */
    val communityPermission = workspacePermission

    /** The like-count refresh running for the shown item. */
    var likesJob: Job? = null

    /**
     * This delegates to getTimelineItemPermission with the same arguments.
     */
    fun loadTimelineItemPermission(slug: String, itemType: TimelineItemType) = getTimelineItemPermission(slug, itemType)

    /** Fetches the comment count of the item just shown and listens for its live updates. */
    fun onItemLoaded(item: TimelineItem) {
        getComments(item)
        // getComments only launches a coroutine and returns at once, so the subscription starts
        // before the count arrives.
        subscribeForTimelineUpdates(item, this)
    }

    /** The same for the item inside [itemWithAttachment], if there is one. */
    fun onItemLoaded(itemWithAttachment: TimelineItem.TimelineItemWithAttachment?) {
        // A null wrapper or a null item does nothing.
        itemWithAttachment?.item?.let { onItemLoaded(it) }
    }

    /**
     * As a getter, this reads timelineUnavailableText at call time, after construction has set it.
     * A stored initializer here would run before that property, which is declared further down.
     */
    val errorMessage get() = timelineUnavailableText

    /**
     * This is translated once, while the view model is being built.
     */
    val noPermissionSubtitle = translate(R.string.shared_no_permission_subtitle)

    /** The translated string of [id]. */
    fun getString(id: Int): String = translations.getString(id)

    fun getLiveString(id: Int): androidx.lifecycle.LiveData<String> = translations.getLiveString(id)

    /** Likes the target as the sender when [like] is set, else takes the sender's like back. */
    suspend fun changeLikeState(like: Boolean, targetType: TargetTypeEnum, targetId: String, senderId: String, timelineId: String?) {
        // This suspends until the repository call for the chosen direction completes.
        if (like) likesRepository.likeItem(targetType, targetId, senderId)
        else likesRepository.dislikeItem(targetType, targetId, senderId)
    }
    val timelineUnavailableText = translate(R.string.timeline_post_not_available_or_deleted)
}
