/*
 * Keeps a CommentsFragment's screen in step with the values it observes. Each instance serves one
 * value stream, picked by its type code, and recasts the value to what that stream carries. Views
 * are looked up on every change and forced non-null, so a value that arrives while the fragment
 * has no view throws. WebSocket comment and like events update the visible comment count or scroll
 * state, then hand the payload to coroutines launched on the comments view model.
 */
package app.news

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.input.ClipboardHelper
import logging.Logger2
import app.paging.NotificationsPage
import app.chat.attachment.EmptyUnitAction
import app.util.fadeIn
import app.chat.attachment.postDelayedAfterItemAnimation
import app.chat.attachment.setVisibleOrGone
import app.util.setupAutocomplete
import app.util.instance
import app.recycler.RecyclerViewHelper
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.UploadState
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.messenger.android.views.EditTextWithCommitContent
import com.quaranix.messenger.android.views.InputBox
import com.quaranix.messenger.android.views.SocialComponents2
import com.quaranix.reisser.engage.android.R
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.launch
import app.model.FileUpload

// [type] selects which of the fragment's observed values this instance handles.
class CommentsObserver(val fragment: CommentsFragment,
                       val type: Int) : Observer<Any?> {

  /**
   * Branches 0 to 8 each expect their own value type and fail at the cast if given another; any
   * code outside them is handled like 9.
   */
  override fun onChanged(arg: Any?) {
    when (type) {
      // A null value clears the text; a missing view makes the cast throw.
      0 -> {
        (fragment.view?.findViewById<View>(R.id.disabledCommentingTextView) as MaterialTextView).text =
          arg as String?
      }
      1 -> {
        arg as List<FileUpload>
        // A returned position other than NO_POSITION goes to CommentsScrollAction once item
        // animations finish; for NO_POSITION the whole adapter is redrawn instead.
        fragment.attachmentAdapter.submitAttachments(arg).let {
          if (it != RecyclerView.NO_POSITION) {
            postDelayedAfterItemAnimation(fragment.view?.findViewById<RecyclerView>(R.id.attachmentUploadsRecyclerView)!!,
              CommentsScrollAction(fragment, it))
          } else {
            fragment.attachmentAdapter.notifyDataSetChanged()
          }
        }
        fragment.view?.findViewById<RecyclerView>(R.id.attachmentUploadsRecyclerView)!!.visibility =
          if (arg.isNotEmpty()) View.VISIBLE else View.GONE
        // The input box is flagged as uploading while any attachment is not yet UPLOADED; an empty
        // list clears the flag.
        fragment.view?.findViewById<InputBox>(R.id.inputBox)!!
          .setUploadingAttachments(arg.any { it.uploadState != UploadState.UPLOADED })
      }
      2 -> {
        arg as NotificationsPage<CommentListItem>?
        val shouldScroll =
          !RecyclerViewHelper.isAtBottom((fragment.view?.findViewById<RecyclerView>(R.id.commentList)!!))
        fragment.commentsAdapter.submitList(arg,
          CommentsListUpdateRunnable(fragment, shouldScroll, arg))
      }
      3 -> {
        arg as WebSocketResponse?
        Logger2.log("WebSocket comment event received: $arg")
        when (arg) {
          is WebSocketResponse.CommentWebSocketResponse.Created -> {
            // The new count is derived from the displayed text: "12" becomes 13, and empty text
            // becomes 1. Text that is not an integer throws NumberFormatException.
            fragment.view?.findViewById<TextView>(R.id.commentCount)!!.text.let { comments ->
              if (!comments.isNullOrEmpty()) {
                comments.toString().toInt().inc().let {
                  fragment.setCommentCount(it)
                  fragment.onCommentCountChanged(it)
                }
              } else {
                fragment.setCommentCount(1)
                fragment.onCommentCountChanged(1)
              }
            }
            // Events without content change the count but add no comment.
            arg.content?.let { content ->
              fragment.commentsViewModel.launch {
                AddCommentCoroutine(fragment.commentsViewModel, content)(this)
              }
            }
            // A first visible position above 0 means the top item is scrolled off. Another user's
            // comment then fades in the scroll-to-bottom overlay over 200 ms, unless it is already
            // showing. The user's own comment, or a list at position 0 or empty (-1), instead sets
            // shouldScrollToBottom.
            if (fragment.layoutManager.findFirstVisibleItemPosition() > 0) {
              if (arg.content?.author?.id != fragment.sessionPrefs.userId) {
                if (fragment.view?.findViewById<FrameLayout>(R.id.scrollToBottomOverlay)!!
                    .visibility != View.VISIBLE
                ) {
                  fragment.view?.findViewById<FrameLayout>(R.id.scrollToBottomOverlay)!!.let {
                    fadeIn(it, 200)
                  }
                  fragment.launch { ScrollToBottomOverlayTask(fragment) }
                }
              } else {
                fragment.shouldScrollToBottom = true
              }
            } else {
              fragment.shouldScrollToBottom = true
            }
            fragment.commentsViewModel.launch {
              UpdateSubscriptionCoroutine(fragment.commentsViewModel)
            }

          }
          is WebSocketResponse.CommentWebSocketResponse.Deleted -> {
            // Decrement with a floor of 0, so "1" and "0" both give 0; empty text leaves the count
            // untouched.
            fragment.view?.findViewById<TextView>(R.id.commentCount)!!.text.let { comments ->
              if (!comments.isNullOrEmpty()) {
                comments.toString().toInt().dec().coerceAtLeast(0).let {
                  fragment.setCommentCount(it)
                  fragment.onCommentCountChanged(it)
                }
              }
            }
            arg.content?.let {
              fragment.commentsViewModel.launch {
                DeleteCommentSocketCoroutine(fragment.commentsViewModel, it)
              }
            }
          }
          is WebSocketResponse.CommentWebSocketResponse.Updated -> {
            arg.content?.let {
              fragment.commentsViewModel.launch {
                UpdateCommentCoroutine(fragment.commentsViewModel, it, it)
              }
            }
          }
          is WebSocketResponse.CommentWebSocketResponse.Reported -> {
            Logger2.log("Comment Reported for: %s", arg.content)
            arg.content?.let {
              fragment.commentsViewModel.launch {
                UpdateCommentCoroutine2(fragment.commentsViewModel, it)
              }
            }

          }
          else -> Logger2.log("WebSocket comment event is unknown")
        }
      }

      4 -> {
        arg as Boolean
        // Hides the like count and turns off liking on the social components when false.
        fragment.view?.findViewById<TextView>(R.id.likeCount)!!.visibility =
          if (arg) View.VISIBLE else View.GONE
        fragment.view?.findViewById<SocialComponents2>(R.id.socialComponents2)!!.setLikesAllowed(arg)
      }
      5 -> {
        arg as Boolean
        fragment.view?.findViewById<SocialComponents2>(R.id.socialComponents2)!!.setCommentsAllowed(arg)
        // The comment list and the drag handle share one visibility, so both hide together when
        // comments are off.
        val visibility = if (arg) View.VISIBLE else View.GONE
        fragment.view?.findViewById<RecyclerView>(R.id.commentList)!!.visibility = visibility
        fragment.view?.findViewById<View>(R.id.socialComponentDragHandle)!!.visibility = visibility
      }
      6 -> {
        arg as Boolean
        fragment.view?.findViewById<InputBox>(R.id.inputBox)!!.visibility =
          if (arg) View.VISIBLE else View.GONE
        // Autocomplete is attached again each time true arrives, and only when the stories feature
        // flag is on.
        if (arg && fragment.featureFlags.isStoriesAvailable()) {
          fragment.view?.findViewById<InputBox>(R.id.inputBox)!!
            .findViewById<EditTextWithCommitContent>(R.id.messageInputView)!!.apply {
              setupAutocomplete(this, fragment.autocomplete, EmptyUnitAction.instance)
            }
        }
      }
      7 -> {
        arg as Boolean
        fragment.view?.findViewById<View>(R.id.commentFrozenView)!!.setVisibleOrGone(arg)
      }
      8 -> {
        // Non-null cast: a null value on this stream throws rather than being logged.
        arg as WebSocketResponse
        when (arg) {
          is WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse -> {
            arg.content?.let { content ->
              fragment.commentsViewModel.launch {
                TimelineLikeUpdater(
                  fragment.commentsViewModel, content.target.id,
                  content.sender.id,
                  content.created, content.count
                )
              }
            }

          }
          is WebSocketResponse.CommentLikeWebSocketResponse.LikeResponse -> {
            arg.content?.let { content ->
              fragment.commentsViewModel.launch {
                UpdateCommentLikeAction(
                  fragment.commentsViewModel, content.target.id,
                  content.sender.id, content.created, content.count
                )
              }
            }
          }
          is WebSocketResponse.FileLikeWebSocketResponse.LikeResponse -> {
            arg.content?.let { content ->
              fragment.commentsViewModel.launch {
                UpdateFileLikeCoroutine(
                  fragment.commentsViewModel, content.target.id,
                  content.sender.id, content.created, content.count
                )
              }
            }
          }
          else -> {
            // Any other response subtype is only logged, so new like types are dropped until given
            // a branch here.
            Logger2.log("Not supported response of type: ${arg.type} received")
          }
        }
      }

      9 -> {
        // Code 9 and every unlisted code copy the string value to the clipboard.
        arg as String
        ClipboardHelper.copy(fragment, arg)
      }
      else -> {
        arg as String
        ClipboardHelper.copy(fragment, arg)
      }
    }
  }

}
