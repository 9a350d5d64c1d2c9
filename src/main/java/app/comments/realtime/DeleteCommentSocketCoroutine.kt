/*
 * Deletes the given comment through the comment repository, used when a socket event reports it
 * deleted.
 */
package app.comments.realtime

fun SubCommentsViewModel.deleteCommentSocketCoroutine(commentId: String) {
    commentDaoWrapper.deleteComment(commentId)
}
