/*
 * Routes values from LiveData streams into a SubCommentsFragment, picking the handling by the
 * integer type given at construction, so each instance serves one stream and casts the untyped
 * value to what its branch expects. Paged lists go to the comments or replies adapter. Socket
 * comment and like events are passed to the fragment's view model inside a launched coroutine. The
 * other branches update views looked up by id in the fragment's view. A value of the wrong type
 * fails the cast, and the `!!` lookups need the fragment's view to exist when a value arrives.
 */
package app.comments.realtime

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.feature.comments.SubCommentsFragment
import com.quaranix.messenger.android.io.model.UploadState
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.CommentLikeWebSocketResponse.LikeResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.CommentWebSocketResponse
import com.quaranix.messenger.android.io.network.WebSocketService
import com.quaranix.messenger.android.views.EditTextWithCommitContent
import com.quaranix.messenger.android.views.InputBox
import com.quaranix.reisser.engage.android.R
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.launch
import app.paging.NotificationsPage
import app.chat.attachment.EmptyUnitAction
import app.chat.attachment.setupAutocomplete
import app.chat.attachment.postDelayedAfterItemAnimation
import app.chat.attachment.setVisibleOrGone
import app.chat.attachment.copyToClipboard
import logging.Logger2
import app.news.CommentListItem
import app.uploads.AttachmentUpload

class CommentEventObserver(val fragment: SubCommentsFragment, val type: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val page = value as NotificationsPage<CommentListItem>?
                fragment.commentsAdapter.submitList(page, null)
            }
            1 -> {
                // The cast accepts null, so a null event falls through every `is` check to the
                // unknown-event log.
                val response = value as WebSocketResponse?
                Logger2.debug("WebSocket comment event received: $response")
                // A created comment is saved with the current target's permissions copied in, then
                // read back from the DAO so the like subscription uses the stored token.
                if (response is CommentWebSocketResponse.Created) {
                    val viewModel = fragment.viewModel
                    val content = response.content
                    if (content != null) {
                        viewModel.launch {
                            // The target is read inside the coroutine, so the permissions are
                            // those current when the save runs, not when the event arrived.
                            val commentTarget = viewModel.commentTarget.value
                            viewModel.commentDaoWrapper.saveCommentResponses(
                                listOf(content.copy(permissions = commentTarget?.permissions))
                            )
                            val comment = viewModel.commentDaoWrapper.getById(content.id)
                            val subscriptionId = comment.subscriptionToken
                            // A stored comment without a token is kept but gets no like-topic
                            // subscription.
                            if (subscriptionId != null) {
                                viewModel.subscribe(
                                    subscriptionId,
                                    comment.id,
                                    WebSocketService.Topic.LikeCommentTopic
                                )
                            }
                        }
                    }
                } else if (response is CommentWebSocketResponse.Deleted) {
                    val viewModel = fragment.viewModel
                    val content = response.content
                    // Events with null content are dropped silently here, as in the created,
                    // updated and reported branches.
                    if (content != null) {
                        viewModel.launch { viewModel.handleDeleted(content) }
                    }
                } else if (response is CommentWebSocketResponse.Updated) {
                    val viewModel = fragment.viewModel
                    val content = response.content
                    if (content != null) {
                        viewModel.launch { viewModel.handleUpdated(content) }
                    }
                } else if (response is CommentWebSocketResponse.Reported) {
                    Logger2.debug("Comment Reported for: %s", response.content)
                    val viewModel = fragment.viewModel
                    val content = response.content
                    if (content != null) {
                        viewModel.launch { viewModel.handleReported(content) }
                    }
                } else {
                    Logger2.debug("WebSocket comment event is unknown")
                }
            }
            2 -> {
                val page = value as NotificationsPage<CommentListItem>?
                fragment.repliesAdapter.submitList(page, null)
            }
            3 -> {
                // Unlike most branches this cast is non-null, so a null list throws.
                val list = value as List<AttachmentUpload>
                val adapter = fragment.attachmentsAdapter
                // The returned position is a row to scroll to, or NO_POSITION when no scroll is
                // wanted, in which case the whole list is rebound instead.
                val position = adapter.submitAttachments(list)
                if (position != RecyclerView.NO_POSITION) {
                    val recycler = fragment.view?.findViewById<RecyclerView>(R.id.attachmentUploadsRecyclerView)!!
                    // The scroll waits for item animations to finish, and the count check skips it
                    // if the list has emptied by then.
                    recycler.postDelayedAfterItemAnimation {
                        if (fragment.attachmentsAdapter.itemCount > 0) {
                            scrollToPosition(position)
                        }
                    }
                } else {
                    fragment.attachmentsAdapter.notifyDataSetChanged()
                }
                fragment.view?.findViewById<RecyclerView>(R.id.attachmentUploadsRecyclerView)!!.isVisible = list.isNotEmpty()
                val box = fragment.view?.findViewById<InputBox>(R.id.inputBox)!!
                // The input box counts as uploading while any attachment is not UPLOADED; for
                // example, one uploaded and one in progress gives true, and an empty list gives
                // false.
                box.uploadingAttachments = list.any { it.uploadState != UploadState.UPLOADED }
            }
            4 -> {
                val s = value as String?
                fragment.view?.findViewById<MaterialTextView>(R.id.disabledCommentingTextView)!!.text = s
            }
            5 -> {
                val allowWritingComments = value as Boolean
                val layout = fragment.view?.findViewById<InputBox>(R.id.inputBox)!!
                layout.isVisible = allowWritingComments
                // Autocomplete is attached only when writing is allowed and stories are available;
                // hiding the box later does not detach it.
                if (allowWritingComments && fragment.helper.isStoriesAvailable()) {
                    val reportPositive = layout.findViewById<EditTextWithCommitContent>(R.id.messageInputView)
                    reportPositive.setupAutocomplete(fragment.mediaHelper, EmptyUnitAction)
                }
            }
            6 -> {
                val show = value as Boolean
                val view = fragment.view?.findViewById<View>(R.id.commentFrozenView)!!
                view.setVisibleOrGone(show)
            }
            7 -> {
                val s = value as String?
                val layout = fragment.view?.findViewById<InputBox>(R.id.inputBox)!!
                // A value of "user1" gives "@user1 "; a null value gives "@null " through the
                // string template.
                layout.findViewById<EditTextWithCommitContent>(R.id.messageInputView).setText("@$s ")
                val content = layout.findViewById<EditTextWithCommitContent>(R.id.messageInputView)
                // The cursor goes to the end so typing continues after the mention.
                content.setSelection(content.text.toString().length)
            }
            8 -> {
                val response = value as WebSocketResponse
                if (response is LikeResponse) {
                    // This returns from onChanged as a whole, so a like event without content does
                    // nothing.
                    val content = response.content ?: return
                    val viewModel = fragment.viewModel
                    val itemId = content.target.id
                    val senderId = content.sender.id
                    val count = content.count
                    val created = content.created
                    viewModel.launch {
                        viewModel.handleIncomingLikeChange(itemId, senderId, created, count)
                    }
                } else {
                    Logger2.debug("Not supported response of type: ${response.type} received")
                }
            }
            else -> {
                // Every type outside 0 to 8 ends up here, and the value must be a non-null String.
                val s = value as String
                fragment.copyToClipboard(s)
            }
        }
    }
}
