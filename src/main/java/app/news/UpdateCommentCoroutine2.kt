package app.news

/**
 * Marks the stored comment as subscribed by rewriting the fetched row.
 */
suspend fun updateCommentCoroutine2(viewModel: CommentsViewModel, commentId: String) {
    val comment = viewModel.commentRepository.getComment(commentId)
    viewModel.commentRepository.commentDao.update(comment.copy(subscribedForNotifications = true))
}
