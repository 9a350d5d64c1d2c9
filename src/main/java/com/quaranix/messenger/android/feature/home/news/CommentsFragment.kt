/*
 * Shows the comment thread of one comment target: a paged comment list, an input box with pending
 * attachment uploads, and a bar of like and comment counts. Setting commentable drives
 * CommentsViewModel, which refreshes the comments. The view model's LiveData streams are observed
 * in onViewCreated and fed back into the views. Callbacks from the list, input box, overlay and
 * pickers become view model calls (like, delete, add or remove files) or navigation through the
 * feature module. Picker requests and their results meet in onActivityResult under request codes
 * 1011 to 1013.
 */
package com.quaranix.messenger.android.feature.home.news

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.TextResultCallback
import app.channel.AttachmentAdapter
import app.channel.ContactSelectionListener
import app.chat.attachment.MessageActionListener
import app.chat.attachment.hideKeyboard
import app.common2.debounce
import app.common2.pickImageFromCamera
import app.common2.pickImageFromGallery
import app.common2.systemDpToPx
import app.common2.toJavaUri
import app.channel.store.SessionPrefs
import app.features.BaseScreen
import app.features.FeatureFlags
import app.features.UrlNavigator
import logging.Logger2
import app.model.FileUpload
import app.model.News
import app.model.Sender
import app.news.CommentListItem
import app.news.CommentSendHandler
import app.news.CommentTarget
import mentions.MentionsHelper
import com.quaranix.messenger.android.views.SocialComponents2
import app.news.CommentsObserver
import app.news.CommentsViewModel
import app.news.ItemActionListener
import app.news.ItemClickListener
import app.news.TextCallback
import app.news.TextResultListener
import app.timeline.TimelineItemSelectListener
import app.ui.clicks.ClickActionListener
import app.uploads.FileUploadCache
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.reisser.engage.android.R
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.views.InputBox
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import recyclerview.AutoScrollObserver
import recyclerview.SpacingDecoration

/** Opens the replies of a comment, under the argument names the comments screen passes. */
private fun com.quaranix.messenger.android.feature.AppNavigator.openSubComments(
    commentId: String?,
    commentingLocked: Boolean?,
    commentingUnlocked: Boolean?,
    senderSlug: String?,
    senderId: String?
) = openSubComments(
    parentComment = commentId,
    showFreezeComments = commentingLocked,
    allowWritingComments = commentingUnlocked,
    headerCommentUserSlug = senderSlug,
    headerCommentUserId = senderId
)

/**
 * The adapters, input box, pickers and overlay all call back into this one screen through these
 * interfaces. Each override's body, not its interface name, shows what it does here; for example,
 * onDismiss opens the gallery.
 */
class CommentsFragment : BaseScreen(), TextResultCallback, ContactSelectionListener, MessageActionListener,
    ItemActionListener, ItemClickListener, TextResultListener, TimelineItemSelectListener, TextCallback {

    var isExpanded = false

    var onCommentCountChanged: (count: Int) -> Unit = {}

    // The two layout managers are injected under separate names because a RecyclerView layout
    // manager can be attached to only one RecyclerView at a time.
    private val commentsLayoutManager by inject<LinearLayoutManager>(
        named("CommentsLayoutManager")
    )

    private val attachmentsLayoutManager by inject<LinearLayoutManager>(
        named("AttachmentsLayoutManager")
    )

    val commentsAdapter by inject<CommentsAdapter>()
    val attachmentsAdapter by inject<AttachmentAdapter>()

    /** The comments list's layout manager, as the comment events read it. */
    val layoutManager: LinearLayoutManager get() = commentsLayoutManager

    /** Suggests colleagues to mention while a comment is typed. */
    val autocomplete by inject<MentionsHelper>()

    /** Set when a comment arrives while the list should follow it to the bottom. */
    @JvmField var shouldScrollToBottom = false

    val sessionPrefs by inject<SessionPrefs>()
    val featureFlags by inject<FeatureFlags>()
    private val uploadCache by inject<FileUploadCache>()

    val viewModel by viewModel<CommentsViewModel>()

    /** The comments view model, under the name the screens around the comments use. */
    val commentsViewModel: CommentsViewModel get() = viewModel

    // A new target resets the lock flag to false, starts a comment refresh in the view model's
    // scope and then publishes the target. Assigning the same target again fails the inequality
    // check, so no second refresh runs.
    var commentable: CommentTarget = News.default
        set(value) {
            if (field != value) {
                field = value
                viewModel.commentingLocked.value = false
                viewModel.launch { viewModel.refreshComments(value) }
                viewModel.targetIdData.value = value
            }
        }

    // Each getter calls findViewById on requireView() on every access, so it throws if used before
    // onCreateView or after the view is destroyed.
    private val attachmentUploadsRecyclerView get() = requireView().findViewById<RecyclerView>(R.id.attachmentUploadsRecyclerView)
    private val commentList get() = requireView().findViewById<RecyclerView>(R.id.commentList)
    private val inputBox get() = requireView().findViewById<InputBox>(R.id.inputBox)
    private val scrollToBottomOverlay get() = requireView().findViewById<View>(R.id.scrollToBottomOverlay)
    private val socialComponents2 get() = requireView().findViewById<SocialComponents2>(R.id.socialComponents2)

    // Here the selected text is a comment id, and that comment is deleted in the view model's
    // coroutine scope.
    override fun onTextSelected(commentId: String) {
        viewModel.launch { viewModel.deleteComment(commentId) }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?) =
        inflater.inflate(R.layout.fragment_comments, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pending uploads are listed with a spacing decoration built from 0 and 4 dp, converted to
        // pixels for the device density.
        attachmentUploadsRecyclerView.layoutManager = attachmentsLayoutManager
        attachmentUploadsRecyclerView.adapter = attachmentsAdapter
        attachmentUploadsRecyclerView.addItemDecoration(
            SpacingDecoration(0, systemDpToPx(4))
        )

        commentList.layoutManager = commentsLayoutManager
        commentList.adapter = commentsAdapter
        AutoScrollObserver(this, commentList, viewModel.pagedComments)
        // Replying to a comment is allowed only when the feature manager reports it available.
        // This is read once per view creation, so a later change shows only after the view is
        // rebuilt.
        commentsAdapter.allowCommentOnComment = viewModel.featureManager.isCommentOnCommentAvailable()
        commentsAdapter.hasPendingRefresh = false

        // Every observer is bound to viewLifecycleOwner, so it stops when the view is destroyed
        // and does not pile up when the view is recreated. Each CommentsObserver gets this
        // fragment and its own index.
        viewModel.commentingLockedMessage.observe(viewLifecycleOwner, CommentsObserver(this, 0))

        inputBox.setOnInputBoxListener(this)
        inputBox.setSendButtonClickHandler(CommentSendHandler(this))

        scrollToBottomOverlay.setOnClickListener(ClickActionListener(this))

        socialComponents2.apply {
            findViewById<View>(R.id.socialComponentDragHandle).isVisible = true
            findViewById<ConstraintLayout>(R.id.socialComponentsContainer).isVisible = true
            findViewById<View>(R.id.socialComponentTopDivider).isVisible = true
        }

        // Upload changes pass through debounce with 150 before reaching the view, and
        // distinctUntilChanged drops a paged list equal to the one just delivered.
        viewModel.uploads.debounce(150L).observe(viewLifecycleOwner, CommentsObserver(this, 1))
        viewModel.pagedComments
            .distinctUntilChanged()
            .observe(viewLifecycleOwner, CommentsObserver(this, 2))
        viewModel.likesResponse.observe(viewLifecycleOwner, CommentsObserver(this, 3))
        viewModel.likePermission.observe(viewLifecycleOwner, CommentsObserver(this, 4))
        viewModel.commentEnabled.observe(viewLifecycleOwner, CommentsObserver(this, 5))
        viewModel.commentingUnlocked.distinctUntilChanged().observe(viewLifecycleOwner, CommentsObserver(this, 6))
        viewModel.commentingLocked.observe(viewLifecycleOwner, CommentsObserver(this, 7))
        viewModel.responseData.observe(viewLifecycleOwner, CommentsObserver(this, 8))
    }

    // The toggle inverts likedBySender: true sends like = false, false sends like = true, and a
    // comment without like data sends false. The signed-in user's id is sent as the sender.
    override fun onItemClick(commentItem: CommentListItem) {
        val targetId = commentItem.comment.id
        val senderId = sessionPrefs.userId
        val like = commentItem.comment.likeCountResponse?.likedBySender?.not() ?: false
        viewModel.launch {
            viewModel.likeDislikeComment(
                like,
                targetType = TargetTypeEnum.COMMENT,
                targetId = targetId,
                senderId = senderId
            )
        }
    }

    // Opens the reply thread with the current lock and unlock values but no header sender.
    override fun onItemOpened(commentListItem: CommentListItem) {
        getFeatureModule().openSubComments(
            commentId = commentListItem?.comment?.id,
            commentingLocked = viewModel.commentingLocked.value,
            commentingUnlocked = viewModel.commentingUnlocked.value,
            senderSlug = null,
            senderId = null
        )
    }

    // If navigation throws, this owner's errorMessage observers are removed before one is added,
    // so repeated failures leave a single observer.
    override fun onItemSelected(sender: Sender) {
        try {
            getFeatureModule().openSenderTarget(sender)
        } catch (e: Exception) {
            viewModel.errorMessage.removeObservers(viewLifecycleOwner)
            viewModel.errorMessage.observe(viewLifecycleOwner, CommentsObserver(this, 9))
        }
    }

    // Does what onItemOpened does, and also passes the comment sender's slug and id for the header
    // of the reply thread.
    override fun onItemToggled(commentListItem: CommentListItem, like: Boolean) {
        getFeatureModule().openSubComments(
            commentId = commentListItem?.comment?.id,
            commentingLocked = viewModel.commentingLocked.value,
            commentingUnlocked = viewModel.commentingUnlocked.value,
            senderSlug = commentListItem?.sender?.slug,
            senderId = commentListItem?.sender?.senderId
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Cancelled or failed results are passed to the superclass unchanged.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, intent)
        } else {

            // 1011: gallery, 1012: camera, 1013: file picker
            when (requestCode) {
                1011, 1012 -> {
                    // The whole returned URI is kept and parsed back into a Uri. A
                    // parse failure is logged and the pick is dropped.
                    val path = intent?.data?.toString()
                    if (path != null) {
                        try {
                            viewModel.addFile(Uri.parse(path))
                        } catch (e: Exception) {
                            Logger2.log("Uri could not be parsed")
                        }
                    }
                }
                1013 -> {
                    // A file pick returns several files in clipData or a single one in data.
                    // clipData is used when it holds at least one item, so three picked files give
                    // three addJavaUriFile calls.
                    if (intent == null) return
                    val clipData = intent.clipData
                    val count = clipData?.itemCount ?: 0
                    if (count > 0) {
                        val items = intent.clipData ?: return
                        for (i in 0 until count) {
                            viewModel.addJavaUriFile(items.getItemAt(i).uri.toJavaUri(), true)
                        }
                    } else {
                        val uri = intent.data?.toJavaUri()
                        if (uri != null) {
                            viewModel.addJavaUriFile(uri, true)
                        }
                    }
                }
                else -> {
                    super.onActivityResult(requestCode, resultCode, intent)
                }
            }
        }
    }

    // Requests openable content of any MIME type and allows several files at once. The result
    // arrives in onActivityResult under 1013.
    override fun onRetry() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        // adds the read and write permission flags
        intent.flags = intent.flags or Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        intent.type = "*/*"
        startActivityForResult(intent, 1013)
    }

    // The dismiss callback opens the gallery picker and the long press opens the camera, each with
    // the request code that onActivityResult checks.
    override fun onDismiss() {
        pickImageFromGallery(1011)
    }

    override fun onLongPress() {
        pickImageFromCamera(1012)
    }

    // Hands the download URL and file name to the feature module's openImageUrl.
    override fun onResult(downloadUrl: String, fileName: String) {
        getFeatureModule().openImageUrl(downloadUrl, fileName)
    }

    // A navigation failure goes to the view model's error handler instead of leaving this method
    // as an exception.
    override fun onResult(url: String) {
        try {
            UrlNavigator.navigate(getHomeModule(), url)
        } catch (e: Exception) {
            viewModel.errorHandler.handle(e)
        }
    }

    // Selecting an upload removes it from the pending attachments.
    override fun onItemSelected(upload: FileUpload) {
        viewModel.removeFile(upload)
    }

    // The text is emptied at once, while the uploads are cleared later in a coroutine of the view
    // model.
    fun clearInput() {
        inputBox.setMessage("")
        viewModel.launch { viewModel.clearUploads() }
    }

    /** Shows the comments of [target]. */
    fun setTimelineItem(target: CommentTarget) {
        commentable = target
    }

    /** Shows a new comment count. */
    fun updateCommentCount(count: Int) = setCommentCount(count)

    /** Sets the handler that hears each new comment count. */
    fun setCommentCountListener(listener: (count: Int) -> Unit) {
        onCommentCountChanged = listener
    }

    /** Leaves the comments: the keyboard of the input box closes. */
    fun handleBackPressed() {
        // This uses the nullable view, so unlike the getters above it does nothing when no view
        // exists.
        view?.findViewById<View>(R.id.inputBox)?.hideKeyboard()
    }

    /** The news screen's name for [handleBackPressed]. */
    fun handleSheetButtons() = handleBackPressed()

    /** The news screen's name for [setCommentCountListener]. */
    fun commentCount(listener: (count: Int) -> Unit) = setCommentCountListener(listener)

    // Like setLikeCount, this needs a created view because socialComponents2 goes through
    // requireView().
    fun setCommentCount(commentCount: Int) {
        socialComponents2.setCommentCount(commentCount)
    }

    fun setLikeCount(likeCount: Int) {
        socialComponents2.setLikeCount(likeCount)
    }

    // Media chosen here is added the same way as a file-picker result.
    override fun onMediaClicked(uri: Uri) {
        viewModel.addJavaUriFile(uri.toJavaUri(), true)
    }
}
