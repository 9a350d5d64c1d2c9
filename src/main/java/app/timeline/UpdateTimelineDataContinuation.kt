/*
 * Replaces the stored timeline data of the item with the given id through the view model's post
 * DAO.
 */
package app.timeline

import com.quaranix.messenger.android.io.persistence.data.TimelineData

class UpdateTimelineDataContinuation(private val viewModel: TimelineViewModel,
                                     private val itemId: String,
                                     private val timelineData: TimelineData) {

    suspend fun execute() {
        viewModel.timelineRepository.postDao.updateTimeline(itemId, timelineData)
    }
}
