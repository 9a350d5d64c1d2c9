/*
 * Re-fetches one target's comments by realTargetId with doReplace set. A null senderId is sent as
 * an empty string.
 */
package app.news

internal suspend fun refreshCommentsJob(
    viewModel: CommentsViewModel,
    target: CommentTarget
) {
    val updatedId = listOf(target.realTargetId)
    viewModel.commentsInteractor.getComments(
        target.targetType,
        target.senderId ?: "",
        updatedId,
        doReplace = true
    )
}
