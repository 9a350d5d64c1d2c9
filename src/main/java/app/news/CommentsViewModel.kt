package app.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.channel.store.SessionPrefs
import app.common2.CurrentUserMatcher
import app.common2.IdGenerator
import app.error.ErrorHandler
import app.features.FeatureFlags
import app.fileupload.BaseFileUploadViewModel
import app.model.NewsFactory
import app.persistence.dao.FileDao
import app.persistence.dao.ReactionDao
import app.repository.CommentRepository
import app.repository.ContactRepository
import app.repository.FileUploadRepository
import app.repository.PostRepository
import app.repository2.LikesRepository
import app.repository2.StringProvider
import app.repository3.CommentableRepository
import app.repository3.CommentsInteractor
import app.sync.AttachmentUploadManager
import app.sync.UploadManager
import app.sync.WebSocketTopicManager
import app.ui.clicks.ObserverDispatcher
import app.wiki.WikiAppRepository
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.messenger.android.io.network.WebSocketService
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.launch
import androidx.paging.PagedList

class CommentsViewModel(
    errorHandler: ErrorHandler,
    uniqizer: IdGenerator,
    fileUploader: UploadManager,
    fileTransferManager: AttachmentUploadManager,
    contactUtils: CurrentUserMatcher,
    dispatcher : kotlin.coroutines.CoroutineContext,
    val uiContext: kotlin.coroutines.CoroutineContext,
    @JvmField val webSocketSubscriptionManager: WebSocketTopicManager,
    val featureManager: FeatureFlags,
    @JvmField val sharedPrefsStorage: SessionPrefs,
    val commentsInteractor: CommentsInteractor,
    val likesRepository: LikesRepository,
    @JvmField val contactRepository: ContactRepository,
    attachmentDaoWrapper: FileUploadRepository,
    @JvmField val commentDaoWrapper: CommentRepository,
    val timelineRepository: PostRepository,
    val newsDao: ReactionDao,
    val wikiAppRepository: WikiAppRepository,
    private val fileDetailsDao: FileDao,
    translationsRepository: StringProvider,
    val commentableRepository: CommentableRepository,
): BaseFileUploadViewModel(uniqizer, fileUploader, attachmentDaoWrapper, dispatcher, translationsRepository){

    val errorHandler = errorHandler

    /** The translated string of [id], as live data. */
    fun getLiveString(id: Int) = translate(id)

    /** Fetches the comments of [target] again, replacing the stored ones. */
    suspend fun refreshComments(target: CommentTarget) = refreshCommentsJob(this, target)

    /** Deletes the comment on the server. */
    suspend fun deleteComment(commentId: String) = DeleteCommentCoroutine(this, commentId).execute()

    /**
     * Posts [message] with the current uploads as a comment on the current target; [onSuccess] or
     * [onError] runs on the UI context with the server's answer.
     */
    fun sendComment(message: String, onSuccess: () -> Unit, onError: () -> Unit) {
        viewModelScope.launch { SendCommentCoroutine(this@CommentsViewModel, message, onSuccess, onError).send() }
    }

    /**
     * Likes the target as the sender when [like] is set, else takes the like back. The job hands
     * its fourth argument to the repository as the liked id and its fifth as the sender.
     */
    suspend fun likeDislikeComment(like: Boolean, targetType: TargetTypeEnum, targetId: String, senderId: String) =
        likeDislikeCommentJob(like, this, targetType, targetId, senderId)

    /**
     * Starts from NewsFactory.create() so that every value derived below has a News to work from
     * once it is built.
     */
    @JvmField val targetIdData: MutableLiveData<CommentTarget> = MutableLiveData<CommentTarget>().apply { value = NewsFactory.create() }

    /**
     * distinctUntilChanged skips the RightChecker call when a News equal to the previous one is
     * set again.
     */
    val likePermission : LiveData<Boolean> = targetIdData.distinctUntilChanged().map {
        NewsCommentMapper(this, 0).apply(it) as Boolean
    }

    /**
     * Four target types can take comments. Home posts check canComment() on the News itself,
     * while direct posts, wiki entry posts and files go through RightChecker.commentPermission.
     * Every other target type gives false.
     */
    val commentEnabled : LiveData<Boolean> = targetIdData.distinctUntilChanged().map {
        (it.targetType == TargetTypeEnum.BLOG_ARTICLE && it.canComment()
                || it.targetType == TargetTypeEnum.TIMELINE_ITEM && NewsCommentMapper(this, 1).apply(it) as Boolean
                || (it.targetType == TargetTypeEnum.WIKI_ARTICLE || it.targetType == TargetTypeEnum.FILE) && NewsCommentMapper(this, 1).apply(it) as Boolean)
    }

    /** The current target can be subscribed to only when it carries a comment subscription token. */
    /** Whether the user follows the current target's notifications. */
    fun isSubscribed(): Boolean = targetIdData.value?.subscribedForNotifications == true

    fun canSubscribe(): Boolean = targetIdData.value?.commentSubscriptionToken != null

    val commentingLocked: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>( false)

    @JvmField val commentingUnlocked: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>( true)

    val likesResponse : LiveData<WebSocketResponse>

    val pagedComments: LiveData<PagedList<CommentListItem>>

    init {
        // shared source for both switchMaps, not kept as a property
        val targetId : LiveData<String?> = targetIdData.map { it.realTargetId }
        // Keyed on realTargetId alone, so replacing the News with one that has the same
        // realTargetId does not run this switchMap again.
        @Suppress("UNCHECKED_CAST")
        likesResponse = targetId.distinctUntilChanged().switchMap { id ->
            NewsCommentMapper(this, 2).apply(id) as LiveData<WebSocketResponse>
        }
        @Suppress("UNCHECKED_CAST")
        pagedComments = targetId.distinctUntilChanged().switchMap {
            NewsCommentMapper(this, 3).apply(it) as LiveData<PagedList<CommentListItem>>
        }
    }

    val responseData=MutableLiveData<WebSocketResponse>()

    val likeSubscriptions = mutableMapOf<WebSocketTopicManager.WebSocketSubscription, Observer<in WebSocketResponse>>()

    val commentingLockedMessage = getLiveString(R.string.shared_commenting_locked)
    val errorMessage = getLiveString(R.string.shared_something_went_wrong)

    val attachmentDaoWrapper3 = attachmentDaoWrapper
    override fun onCleared() {
        super.onCleared()
        // Each g call made in subscribeForLikes is matched here by a k call with the same
        // subscription and observer. The map is cleared after the loop, not inside it, so its keys
        // are never changed while being iterated.
        for (i in likeSubscriptions.keys) {
            val wse = likeSubscriptions[i]
            if (wse != null)
                webSocketSubscriptionManager.observeTopic(i).removeObserver(wse)
        }
        likeSubscriptions.clear()
    }

    fun subscribeForLikes(
        topicId : String,
        type : TargetTypeEnum,
        topicSpecificOptionalSegment : String?,
        topic : WebSocketService.Topic
    ) {
        // viewModelScope is cancelled when the ViewModel is cleared, so a subscription that has
        // not yet started is dropped.
        viewModelScope.launch {
            // A null or blank segment subscribes to nothing.
            if(!topicSpecificOptionalSegment.isNullOrBlank()) {
                // The map is keyed on this value, so duplicate detection depends on how
                // WebSocketSubscription implements equals and hashCode.
                val wse = WebSocketTopicManager.WebSocketSubscription(
                    topicId,
                    type.value,
                    topicSpecificOptionalSegment,
                    topic
                )

                // already subscribed to this topic
                if (likeSubscriptions.containsKey(wse)) {
                    return@launch
                }

                var observer: Observer<in WebSocketResponse>? = likeSubscriptions[wse]
                if (observer == null) {
                    observer = ObserverDispatcher(this@CommentsViewModel)
                }
                webSocketSubscriptionManager.observeTopic(wse).observeForever(observer)
                // Kept so that onCleared can pass the same observer back to k.
                likeSubscriptions[wse] = observer
            }
        }
    }
}
