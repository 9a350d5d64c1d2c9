/*
 * Deletes a post by id through the view model's timeline interactor.
 */
package app.timeline

class DeletePostAction(
    private val viewModel: TimelineViewModel,
    private val postId: String,
) {
    suspend operator fun invoke() {
        viewModel.timelineInteractor.deletePost(postId)
    }
}
