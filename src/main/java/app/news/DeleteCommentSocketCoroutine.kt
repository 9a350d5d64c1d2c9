/*
 * Deletes a comment by id through the view model's commentDaoWrapper, synchronously and without
 * catching errors.
 */
package app.news

class DeleteCommentSocketCoroutine(
        private val viewModel: CommentsViewModel,
        private val commentId: String,
) {
    fun execute() {
        viewModel.commentDaoWrapper.deleteComment(commentId)
    }
}
