/*
 * Deletes a comment through the interactor, logs when the response reports success, and hands any
 * thrown exception to the error handler.
 */
package app.comments.realtime

import logging.Logger2

suspend fun SubCommentsViewModel.deleteCommentCoroutine(commentId: String) {
    try {
        val isRemoved = commentsInteractor.deleteComment(commentId).isSuccessful
        if(isRemoved) {
            Logger2.log("Comment deleted successfully")
        }
    } catch (exception: Exception) {
        errorHandler.handle(exception)
    }
}
