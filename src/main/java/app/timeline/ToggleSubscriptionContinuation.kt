/*
 * Suspends while the view model's timeline interactor toggles the subscription for the given
 * timeline item.
 */
package app.timeline

import app.model.TimelineItem

class ToggleSubscriptionContinuation(private val viewModel: TimelineViewModel,
                                     private val timelineItem: TimelineItem) {

    suspend fun execute() {
        viewModel.timelineInteractor.toggleSubscription(timelineItem)
    }
}
