/*
 * Saves an edited comment but keeps the permissions already stored for it; when no stored comment
 * matches the original id, permissions become null.
 */
package app.news

import com.quaranix.messenger.android.io.model.receive.CommentResponse

fun CommentsViewModel.updateCommentCoroutine(commentResponse: CommentResponse, updatedCommentResponse: CommentResponse) {
    val comment = commentDaoWrapper.getComment(commentResponse.id)
    commentDaoWrapper.saveCommentResponses(
        listOf(
            updatedCommentResponse.copy(
                permissions = comment?.permissions
            )
        )
    )
}
