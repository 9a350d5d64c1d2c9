/*
 * Saves the received comment response again, replacing its permissions with those of the view
 * model's current comment target, which may be null.
 */
package app.comments.realtime

import com.quaranix.messenger.android.io.model.receive.CommentResponse

class SubCommentPermissionsUpdater(private val viewModel: SubCommentsViewModel, private val response: CommentResponse) {

    fun update() {
        viewModel.commentDaoWrapper.saveCommentResponses(
            listOf(
                response.copy(
                    permissions = viewModel.commentTarget.value?.permissions
                )
            )
        )
    }
}
