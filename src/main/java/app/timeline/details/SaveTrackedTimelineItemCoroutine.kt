/*
 * Records an analytics event of type TIMELINE_ITEM for the given id through the view model's
 * analytics repository.
 */
package app.timeline.details

import com.quaranix.messenger.android.io.model.send.AnalyticsEventType

internal fun saveTrackedTimelineItem(viewModel: TimelineDetailsViewModel, id: String) {
    viewModel.analyticsEventRepository.trackEvent(id, AnalyticsEventType.TIMELINE_ITEM)
}
