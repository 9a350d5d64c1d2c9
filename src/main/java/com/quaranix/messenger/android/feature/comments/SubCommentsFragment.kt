/*
 * Shows one comment with its replies and a strip of pending attachment uploads, and sends new
 * comments from an input box. The two injected CommentsAdapter fields are joined in one
 * ConcatAdapter, comments first. Most of the view model's LiveData streams are observed through
 * CommentEventObserver instances that differ only by an index from 0 to 9. Listener callbacks
 * forward user actions to the view model, to featureModule or to pickers, whose results return
 * through onActivityResult under request codes 1011, 1012 and 1013.
 */
package com.quaranix.messenger.android.feature.comments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.livedata.Transformations
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachment.DividerItemDecoration
import app.chat.attachment.MessageActionListener
import app.callbacks.TextResultCallback
import app.channel.AttachmentAdapter
import app.channel.ContactSelectionListener
import com.quaranix.messenger.android.feature.home.news.CommentsAdapter
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.views.EditTextWithCommitContent
import com.quaranix.messenger.android.views.InputBox
import com.quaranix.reisser.engage.android.R
import app.features.BaseScreen
import app.features.FeatureFlags
import features.navigateFromUrl
import logging.Logger2
import mentions.MentionsHelper as MediaHelper
import app.model.FileUpload
import app.model.Sender
import app.news.CommentListItem
import app.news.ItemActionListener
import app.news.ItemClickListener
import app.news.TextCallback
import app.news.TextResultListener
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import app.comments.realtime.SendCommentAction
import app.comments.realtime.CommentEventObserver as SubCommentsObserver
import app.comments.realtime.SubCommentsViewModel
import recyclerview.SpacingDecoration
import recyclerview.observeUpdates
import app.timeline.TimelineItemSelectListener
import app.common2.debounce
import app.common2.pickImageFromCamera
import app.common2.pickImageFromGallery
import app.common2.systemDpToPx
import app.common2.toJavaUri
import app.channel.store.SessionPrefs

class SubCommentsFragment : BaseScreen(), TextResultListener,
    TimelineItemSelectListener, TextResultCallback, TextCallback, ItemClickListener,
    ItemActionListener, MessageActionListener, ContactSelectionListener {


    private val layoutManager: LinearLayoutManager by inject()
    private val session: SessionPrefs by inject()
    private val itemDecoration: DividerItemDecoration by inject()
    val viewModel: SubCommentsViewModel by inject()
    val commentsAdapter: CommentsAdapter by inject()
    /**
     * It sits after commentsAdapter in the ConcatAdapter, so its rows follow the comment rows.
     */
    private val replyAdapter: CommentsAdapter by inject()
    /** The replies' rows, as the comment events fill them. */
    val repliesAdapter: CommentsAdapter get() = replyAdapter
    val attachmentsAdapter: AttachmentAdapter by inject()
    /**
     * Looked up under the AttachmentsLayoutManager qualifier, not the unqualified binding that the
     * comments list uses.
     */
    private val attachmentsLayoutManager: LinearLayoutManager by inject(named("AttachmentsLayoutManager"))
    val mediaHelper: MediaHelper by inject()
    val helper: FeatureFlags by inject()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_sub_comments, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both adapters get their flags before the list is given them; edit permission is read
        // once from the feature manager's comment-on-comment check and is not refreshed later
        // here.
        commentsAdapter.allowResizeAttachments = true
        replyAdapter.allowResizeAttachments = true
        commentsAdapter.editAllowed = viewModel.featureManager.isCommentOnCommentAvailable()
        replyAdapter.editAllowed = viewModel.featureManager.isCommentOnCommentAvailable()
        // Besides its adapters, the comments list follows repliesLiveData through observeUpdates,
        // with the fragment itself as owner rather than the view lifecycle.
        requireView().findViewById<RecyclerView>(R.id.subCommentsRecyclerView).apply {
            layoutManager = this@SubCommentsFragment.layoutManager
            addItemDecoration(itemDecoration)
            adapter = ConcatAdapter(commentsAdapter, replyAdapter)
        }.observeUpdates(
            this,
            viewModel.repliesLiveData,
        )


        requireView().findViewById<RecyclerView>(R.id.attachmentUploadsRecyclerView).apply {
            layoutManager = attachmentsLayoutManager
            adapter = attachmentsAdapter
        }.addItemDecoration(SpacingDecoration(0, systemDpToPx(4)))

        // The fragment is the box's listener and also backs the SendCommentAction used by the send
        // button.
        requireView().findViewById<InputBox>(R.id.inputBox).setOnInputBoxListener(
            listener = this
        )
        requireView().findViewById<InputBox>(R.id.inputBox).setSendButtonClickHandler(
            SendCommentAction(this)
        )

        // The observer index selects which update of this screen is handled
        Transformations.distinctUntilChanged(viewModel.repliesLiveData)
            .observe(viewLifecycleOwner, SubCommentsObserver(this, 0))

        // Likes are not passed through distinctUntilChanged, so every emission, even an equal one,
        // reaches observer 1.
        viewModel.likesLiveData.observe(viewLifecycleOwner, SubCommentsObserver(this, 1))
        // Like the replies, attachments reach their observer only when the value differs from the
        // previous one.
        Transformations.distinctUntilChanged(viewModel.attachmentsLiveData)
            .observe(viewLifecycleOwner, SubCommentsObserver(this, 2))

        // The same layout manager and adapter are assigned again; the spacing added above already
        // makes itemDecorationCount 1, so takeIf yields null and no second decoration is added.
        requireView().findViewById<RecyclerView>(R.id.attachmentUploadsRecyclerView)
            .apply {
                layoutManager = attachmentsLayoutManager
                adapter = attachmentsAdapter
            }.takeIf { it.itemDecorationCount == 0 }?.addItemDecoration(SpacingDecoration(0, systemDpToPx(4)))

        // Input passes through debounce with 150 before reaching observer 3, so a burst of changes
        // is not handled one by one.
        viewModel.inputLiveData.debounce(150L).observe(viewLifecycleOwner, SubCommentsObserver(this, 3))

        // Indices 4 to 8 give the lock message, edit and reply permissions, errors and socket
        // responses each their own observer index.
        viewModel.lockedMessage.observe(viewLifecycleOwner, SubCommentsObserver(this, 4))
        viewModel.canEdit.observe(viewLifecycleOwner, SubCommentsObserver(this, 5))
        viewModel.canReply.observe(viewLifecycleOwner, SubCommentsObserver(this, 6))
        viewModel.errorLiveData.observe(viewLifecycleOwner, SubCommentsObserver(this, 7))
        viewModel.socketResponseLiveData.observe(viewLifecycleOwner, SubCommentsObserver(this, 8))
    }

    /**
     * If opening the sender throws, the fragment starts observing senderFallbackLiveData with
     * observer 9; each further failure adds one more observer.
     */
    override fun onItemSelected(sender: Sender) {
        try {
            featureModule.openSender(sender)
        } catch (e: Exception) {
            viewModel.senderFallbackLiveData.observe(viewLifecycleOwner, SubCommentsObserver(this, 9))
        }
    }

    override fun onItemSelected(upload: FileUpload) {
        viewModel.removeFile(upload)
    }

    /**
     * The selected text is treated as a comment id, and that comment is deleted.
     */
    override fun onTextSelected(commentId: String) {
        viewModel.deleteComment(commentId)
    }

    /**
     * Any exception from navigating to the URL goes to the view model's error handler instead of
     * escaping the callback.
     */
    override fun onResult(url: String) {
        try {
            navigateFromUrl(requireContext(), url)
        } catch (e: Exception) {
            viewModel.errorHandler.handleError(e)
        }
    }

    override fun onResult(downloadUrl: String, uploadUrl: String) {
        featureModule.downloadFile(downloadUrl = downloadUrl, upLoadUrl = uploadUrl)
    }

    /**
     * shouldAddReaction is the negation of likedBySender: false gives true, true gives false, and
     * a missing likeCount or flag gives false.
     */
    override fun onItemClick(commentItem: CommentListItem) {
        viewModel.addReaction(
            targetType = TargetTypeEnum.COMMENT,
            targetId = commentItem.comment.id,
            senderId = session.getUserId(),
            shouldAddReaction = commentItem.comment.likeCount?.likedBySender?.not() ?: false
        )
    }

    override fun onMediaClicked(uri: Uri) {
        viewModel.addJavaUriFile(uri.toJavaUri(), true)
    }

    /**
     * Opens the camera picker under request code 1011, handled in onActivityResult.
     */
    override fun onLongPress() {
        this.pickImageFromCamera(
            1011
        )
    }

    /**
     * Opens the gallery picker under request code 1012.
     */
    override fun onDismiss() {
        this.pickImageFromGallery(
            1012
        )
    }

    /**
     * Asks for any openable content, several items allowed, under request code 1013.
     */
    override fun onRetry() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)

        intent.addCategory(Intent.CATEGORY_OPENABLE)

        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

        // Keeps only the read grant of the current flags and adds the write grant
        intent.flags = intent.flags or Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        intent.type = "*/*"

        startActivityForResult(intent, 1013)
    }

    override fun onItemOpened(item: CommentListItem) = Unit

    /**
     * Focuses the message field inside the input box and records the item's sender id and slug as
     * the reply target; both are null when the sender is missing.
     */
    override fun onItemToggled(commentItem: CommentListItem, toggleContent: Boolean) {
        requireView()
            .findViewById<InputBox>(R.id.inputBox)
            .findViewById<EditTextWithCommitContent>(R.id.messageInputView)
            .requestFocus()
        viewModel.setReplyingTo(
            commentItem?.sender?.senderId, commentItem?.sender?.slug
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Cancelled results and unknown request codes fall through to the base class.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1011, 1012 -> {
                    data ?: return
                    // The whole returned Uri is re-parsed; a missing intent or Uri is
                    // ignored without feedback.
                    val uriString = data.data?.toString() ?: return
                    // A parse failure is only logged, and no file is added.
                    try {
                        val uri: Uri = Uri.parse(uriString)
                        viewModel.addFile(uri)
                    } catch (e: Exception) {
                        Logger2.log("Uri could not be parsed")
                    }
                }
                1013 -> {
                    data ?: return
                    // With several picked items each Uri is added, so an itemCount of 3 adds items
                    // 0, 1 and 2; a null clipData or a count of 0 falls back to the single data
                    // Uri.
                    data.clipData?.itemCount?.takeIf { it > 0 }?.let {
                        repeat(it) { idx ->
                            data.clipData?.let { clipData ->
                                viewModel.addJavaUriFile(clipData.getItemAt(idx).uri.toJavaUri(), true)
                            }
                        }
                    } ?: kotlin.run {
                        data.data?.let { uri ->
                            viewModel.addJavaUriFile(uri.toJavaUri(), true)
                        }
                    }
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        } else super.onActivityResult(requestCode, resultCode, data)

    }

}
