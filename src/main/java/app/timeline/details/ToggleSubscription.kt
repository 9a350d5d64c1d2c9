/*
 * Hands the toggling of an item's subscription to the timeline interactor and suspends until it
 * finishes.
 */
package app.timeline.details

import app.model.TimelineItem

internal suspend fun TimelineDetailsViewModel.toggleSubscription(item : TimelineItem) {
    timelineInteractor.toggleSubscription(item)
}
