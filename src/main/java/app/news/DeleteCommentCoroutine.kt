/*
 * Deletes a comment through the view model's comments interactor. It logs only when the response
 * reports success and passes any exception to the view model's error handler.
 */
package app.news

import logging.Logger2

class DeleteCommentCoroutine(
        private val viewModel: CommentsViewModel,
        private val commentId: String,
) {
    suspend fun execute() {
        try {
            if (viewModel.commentsInteractor.deleteComment(commentId).isSuccessful) {
                Logger2.log("Comment deleted successfully")
            }
        } catch (e: Exception) {
            viewModel.errorHandler.handle(e)
        }
    }
}
