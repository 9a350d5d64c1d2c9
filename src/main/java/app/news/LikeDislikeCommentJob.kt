/*
 * Likes or dislikes a comment through the view model's likes repository, depending on isLiked. Any
 * Exception is passed to the view model's error handler instead of reaching the caller.
 */
package app.news

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

internal suspend fun likeDislikeCommentJob(
    isLiked: Boolean,
    viewModel: CommentsViewModel,
    targetTypeEnum: TargetTypeEnum,
    senderId: String,
    commentId: String
) {
    try {
        if (isLiked) {
            viewModel.likesRepository.likeItem(
                targetTypeEnum,
                senderId,
                commentId
            )
        } else {
            viewModel.likesRepository.dislikeItem(
                targetTypeEnum,
                senderId,
                commentId
            )
        }
    } catch (e: Exception) {
        viewModel.errorHandler.handle(e)
    }
}
