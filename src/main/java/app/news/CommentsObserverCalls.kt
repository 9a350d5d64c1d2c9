package app.news

import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.views.InputBox

/*
 * The comment screen's background steps in the call form CommentsObserver uses: each names the
 * step and takes the view model (or fragment) first, and hands on to the step itself.
 */

/** The adapter of the attachments waiting to be sent with a comment. */
val CommentsFragment.attachmentAdapter: app.channel.AttachmentAdapter
    get() = attachmentsAdapter

/** Marks whether attachments are still uploading, which keeps the send button disabled. */
fun InputBox.setUploadingAttachments(uploading: Boolean) {
    uploadingAttachments = uploading
}

suspend fun ScrollToBottomOverlayTask(fragment: CommentsFragment) = fragment.showScrollToBottomOverlayAfterDelay()

suspend fun UpdateSubscriptionCoroutine(viewModel: CommentsViewModel) = viewModel.updateSubscription()

fun UpdateCommentCoroutine(viewModel: CommentsViewModel, commentResponse: CommentResponse, updatedCommentResponse: CommentResponse) =
    viewModel.updateCommentCoroutine(commentResponse, updatedCommentResponse)

suspend fun UpdateCommentCoroutine2(viewModel: CommentsViewModel, commentId: String) = updateCommentCoroutine2(viewModel, commentId)

suspend fun TimelineLikeUpdater(viewModel: CommentsViewModel, itemId: String, newsCreatorId: String, liked: Boolean, likesCount: Int) =
    viewModel.updateTimelineLike(itemId, newsCreatorId, liked, likesCount)

suspend fun UpdateCommentLikeAction(viewModel: CommentsViewModel, targetId: String, senderId: String?, likedByMe: Boolean, likeCount: Int) =
    viewModel.updateCommentLikeAction(targetId, senderId, likedByMe, likeCount)

suspend fun UpdateFileLikeCoroutine(viewModel: CommentsViewModel, id: String, userId: String, okLiked: Boolean, likeCount: Int) =
    updateFileLikeCoroutine(viewModel, id, userId, okLiked, likeCount)

/** Shows the comments of [target], the article the details screen has loaded. */
fun CommentsFragment.loadNews(target: CommentTarget) = setTimelineItem(target)
