/*
 * Deletes the post with the given id through the view model's interactor, then posts FINISH to its
 * navigation event only when the response is successful.
 */
package app.timeline.details

import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsEvent

class DeletePostAction(
    private val viewModel: TimelineDetailsViewModel,
    private val timelineItemId: String
) {
    suspend fun execute() {
        val response = viewModel.timelineInteractor.deletePost(timelineItemId)
        if (response?.isSuccessful == true) {
            viewModel.navigationEvent.postValue(TimelineDetailsEvent.FINISH)
        }
    }
}
