/*
 * Asks the interactor for the timeline item with this id, passing the user id read from shared
 * preferences.
 */
package app.timeline.details

class GetTimelineDetails(val viewModel: TimelineDetailsViewModel, val timelineId: String) {

    suspend operator fun invoke() {
        viewModel.timelineInteractor.getTimelineItem(timelineId, viewModel.sharedPrefsStorage.getUserId())
    }
}
