/*
 * Looks up the stored comment by its id and saves a copy flagged as reported.
 */
package app.comments.realtime

class SubCommentEditApplier(private val viewModel: SubCommentsViewModel, private val commentId: String) {

    fun apply() {
        val comment = viewModel.commentDaoWrapper.getById(commentId)
        viewModel.commentDaoWrapper.commentDao.save(comment.copy(isReported = true))
    }
}
