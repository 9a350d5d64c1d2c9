package app.comments.realtime

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.livedata.Transformations
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import app.channel.store.SessionPrefs
import app.common2.CurrentUserMatcher
import app.common2.IdGenerator
import app.error.ErrorHandler
import app.features.FeatureFlags
import app.fileupload.BaseFileUploadViewModel
import app.sync.UploadManager
import app.news.CommentListItem
import app.news.CommentTarget
import app.persistence.dao.FileDao
import app.persistence.dao.ReactionDao
import app.repository.CommentRepository
import app.repository.ContactRepository
import app.repository.FileUploadRepository
import app.repository.PostRepository
import app.repository2.TranslationsRepository
import app.repository2.LikesRepository
import app.repository3.CommentableRepository
import app.repository3.CommentsInteractor
import app.sync.AttachmentUploadManager
import app.sync.WebSocketTopicManager
import app.wiki.WikiAppRepository
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.messenger.android.io.network.WebSocketService
import com.quaranix.messenger.android.io.persistence.data.Comment
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import app.model.FileUpload
import com.quaranix.reisser.engage.android.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch

class SubCommentsViewModel(
    val errorHandler: ErrorHandler,
    uniqizer: IdGenerator,
    fileUploader: UploadManager,
    fileTransferManager: AttachmentUploadManager,
    contactUtils: CurrentUserMatcher,
    dispatcher: CoroutineContext,
    val uiContext: CoroutineContext,
    val webSocketSubscriptionManager: WebSocketTopicManager,
    val featureManager: FeatureFlags,
    val sharedPrefsStorage: SessionPrefs,
    val commentsInteractor: CommentsInteractor,
    val likesRepository: LikesRepository,
    val contactRepository: ContactRepository,
    val attachmentDaoWrapper: FileUploadRepository,
    val commentDaoWrapper: CommentRepository,
    timelineRepository: PostRepository,
    newsDao: ReactionDao,
    wikiAppRepository: WikiAppRepository,
    fileDetailsDao: FileDao,
    translationsRepository: TranslationsRepository,
    commentableRepository: CommentableRepository,
    val commentId: String,
    canReply: Boolean,
    canEdit: Boolean,
    val parentId: String?, val subjectId: String?,
) : BaseFileUploadViewModel(
    uniqizer, fileUploader, attachmentDaoWrapper, dispatcher, translationsRepository
) {

    val item: MutableLiveData<CommentTarget> = MutableLiveData()

    /** The comment shown, under the name the refresh and send actions use. */
    val commentLive: MutableLiveData<CommentTarget> get() = item
    /**
     * Setting the same target again does not trigger another forced refresh below.
     */
    private val distinctItem: LiveData<CommentTarget> = item.distinctUntilChanged()
    /**
     * This map has a side effect: each new distinct target launches a forced reload of its
     * sub-comments. Like any LiveData map, it only runs while observed.
     */
    private val itemIdLiveData: LiveData<String> = distinctItem.map {
        it.apply {
            launch {
                commentsInteractor.getSubComments(listOf(id), doReplace = true)
            }
        }.id
    }
    val socketObservers: MutableMap<WebSocketTopicManager.WebSocketSubscription, Observer<WebSocketResponse>> =
        LinkedHashMap()
    val canReply = MutableLiveData(canReply)

    val canEdit = MutableLiveData(canEdit)
    val errorLiveData = MutableLiveData<String>()

    init {
        launch { observeSubComments(this@SubCommentsViewModel) }
    }

    /**
     * Both the id and the target are de-duplicated, so a changed target with the same id keeps the
     * existing likes, replies and attachments sources.
     */
    val likesLiveData: LiveData<WebSocketResponse> = Transformations.switchMap(
        itemIdLiveData.distinctUntilChanged(), commentsSwitchMap(this, SubCommentsType.Likes)
    )

    val repliesLiveData: LiveData<PagedList<CommentListItem>> = Transformations.switchMap(
        itemIdLiveData.distinctUntilChanged(),
        commentsSwitchMap(this, SubCommentsType.Replies)
    )

    val attachmentsLiveData: LiveData<PagedList<CommentListItem>> =
        Transformations.switchMap(
            itemIdLiveData.distinctUntilChanged(),
            commentsSwitchMap(this, SubCommentsType.Attachments)
        )

    val socketResponseLiveData = MutableLiveData<WebSocketResponse>()
    val lockedMessage = getLiveString(R.string.shared_commenting_locked)
    val errorMessageText = getLiveString(R.string.shared_something_went_wrong)

    /** The translated text of a string resource, kept up to date. */
    private fun getLiveString(resId: Int) = translations.getLiveString(resId)

    override fun onCleared() {
        super.onCleared()
        // Each observer is detached from its topic before the map is cleared, so no observer stays
        // registered after the view model is gone.
        socketObservers.keys.forEach { subscription ->
            socketObservers[subscription]?.let { observer ->
                webSocketSubscriptionManager.observeTopic(subscription).removeObserver(observer)
            }
        }

        socketObservers.clear()
    }

    fun publishUpdate(userId: String?, content: String?) {
        // Updates without a user or content are dropped, as are updates from the signed-in user.
        if (userId.isNullOrEmpty() || content.isNullOrEmpty()) return
        if (userId == sharedPrefsStorage.getUserId()) return

        // postValue lets this be called from any thread.
        content.let { errorLiveData.postValue(it) }
    }

    /** The comment whose answers are shown, as the socket handlers read it. */
    val commentTarget: MutableLiveData<CommentTarget> get() = item

    /** The uploads picked for the next answer. */
    val attachmentsLive: MutableLiveData<ArrayList<FileUpload>> get() = fileUploads

    /** The picked uploads, as the input box shows them. */
    val inputLiveData: LiveData<List<FileUpload>> get() = uploads

    /** The text of the last answer sent, handed to the clipboard when the comment turned out frozen. */
    val commentFrozen = MutableLiveData<String>()

    /** What the screen falls back to when a sender cannot be opened. */
    val senderFallbackLiveData = MutableLiveData<String>()

    /** Sends [message] as an answer to the shown comment, with the picked uploads. */
    suspend fun sendComment(message: String, onSuccess: () -> Unit, onFailure: () -> Unit) {
        commentFrozen.postValue(message)
        SendCommentAction2(this, message, onSuccess, onFailure).send()
    }

    /** Prefills a mention of [senderId]'s [slug] in the input box. */
    fun setReplyingTo(senderId: String?, slug: String?) = publishUpdate(senderId, slug)

    fun deleteComment(commentId: String) {
        launch { deleteCommentCoroutine(commentId) }
    }

    fun addReaction(targetType: TargetTypeEnum, targetId: String, senderId: String, shouldAddReaction: Boolean) {
        launch { likeDislikeCoroutine(shouldAddReaction, targetType, targetId, senderId) }
    }

    /** Follows the likes of the comment [targetId] on [topic]; observers are added on the main thread. */
    fun subscribe(subscriptionToken: String, targetId: String, topic: WebSocketService.Topic) {
        launch(uiContext) {
            sendCommentRequestCoroutine(subscriptionToken, targetId, TargetTypeEnum.COMMENT, topic, this@SubCommentsViewModel)
        }
    }

    /** The server deleted the answer [commentId]. */
    fun handleDeleted(commentId: String) = deleteCommentSocketCoroutine(commentId)

    /** The server changed the answer [response]. */
    fun handleUpdated(response: CommentResponse) = SubCommentPermissionsUpdater(this, response).update()

    /** The answer [commentId] was reported. */
    fun handleReported(commentId: String) = SubCommentEditApplier(this, commentId).apply()

    /** Someone ([senderId]) liked ([created]) or unliked the comment [itemId], which now has [count] likes. */
    suspend fun handleIncomingLikeChange(itemId: String, senderId: String, created: Boolean, count: Int) =
        UpdateCommentLikeAction(this, itemId, senderId, created, count).update()

    fun sendCommentRequest(
        actionType: String, targetId: String, sciId: WebSocketService.Topic
    ) {
        viewModelScope.launch {
            // The argument order differs from this method's own signature: targetId comes before
            // actionType.
            sendCommentRequestCoroutine(
                targetId, actionType, TargetTypeEnum.COMMENT, sciId, this@SubCommentsViewModel
            )
        }
    }

}
