/*
 * Removes the timeline item with this id from the repository, then posts FINISH on the view
 * model's navigation event.
 */
package app.timeline.details

import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsEvent

class DeletePostFromLocalStorage(val viewModel: TimelineDetailsViewModel, val postId: String) {

    suspend operator fun invoke() {
        viewModel.timelineRepository.removeTimelineItem(postId)
        viewModel.navigationEvent.postValue(TimelineDetailsEvent.FINISH)
    }
}
