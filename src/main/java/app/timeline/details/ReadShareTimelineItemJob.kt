/*
 * Marks a timeline item's share as read on the server and, only when the response reports success,
 * saves a copy of the item with both its own and its share's unread flag cleared.
 */
package app.timeline.details

import app.model.TimelineItem

class ReadShareTimelineItemJob(
    private val item: TimelineItem,
    private val viewModel: TimelineDetailsViewModel
) {
    suspend fun run() {
        try {
            // A missing share or share id ends the job with no call and no error.
            val relevantShareResponse = item.relevantShareResponse ?: return
            val shareId = relevantShareResponse.id ?: return

            val response = viewModel.timelineInteractor.readShareTimelineItem(shareId)

            if (response?.isSuccessful == true) {
                viewModel.timelineRepository.updateTimelineItem(
                    item.copy(
                        unread = false,
                        relevantShareResponse = relevantShareResponse.copy(unread = false)
                    )
                )
            }
        } catch (e: Exception) {
            viewModel.viewModelErrorHandler.handle(e)
        }
    }
}
