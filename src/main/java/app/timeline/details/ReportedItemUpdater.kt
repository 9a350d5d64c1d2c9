/*
 * Fetches the timeline item again and saves a copy marked unread, writing nothing when any step
 * returns null.
 */
package app.timeline.details

internal suspend fun TimelineDetailsViewModel.updatedReportedTimeLineItem(itemId: String) {
    timelineRepository.fetchTimelineItem(itemId)?.timelineItem?.copy(unread = true)?.run {
        timelineRepository.updateTimelineItem(this)
    }
}
