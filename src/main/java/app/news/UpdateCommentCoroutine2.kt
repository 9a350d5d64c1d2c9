/*
 * Marks a stored comment as subscribed for notifications; unknown comment ids are ignored.
 */
package app.news

suspend fun updateCommentCoroutine2(viewModel: CommentsViewModel, commentId: String) {
    val comment = viewModel.commentDaoWrapper.getComment(commentId) ?: return
    viewModel.commentDaoWrapper.commentDao.insert(comment.copy(subscribedForNotifications = true))
}
