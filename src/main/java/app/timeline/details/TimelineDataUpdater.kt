/*
 * Writes the given TimelineData for one item id directly through the timeline repository's post
 * DAO.
 */
package app.timeline.details

import com.quaranix.messenger.android.io.persistence.data.TimelineData

internal suspend fun TimelineDetailsViewModel.updateTimelineData(
    itemId: String,
    timelineData: TimelineData
) {
    timelineRepository.postDao.updateTimeline(itemId, timelineData)
}
