/*
 * Removes the post with this id from the view model's timeline repository only.
 */
package app.timeline

class DeletePostFromLocalStorageAction(
    private val viewModel: TimelineViewModel,
    private val postId: String,
) {
    suspend operator fun invoke() {
        viewModel.timelineRepository.removeTimelineItem(postId)
    }
}
