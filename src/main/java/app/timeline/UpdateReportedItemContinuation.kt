/*
 * Marks a stored timeline item as past its report threshold by saving a copy with that flag set;
 * an id with no stored item is ignored.
 */
package app.timeline

class UpdateReportedItemContinuation(private val viewModel: TimelineViewModel,
                                              private val itemId: String) {

    suspend fun execute() {
        viewModel.timelineRepository.run {
            fetchTimelineItem(itemId)?.timelineItem?.let { timelineItem ->
                updateTimelineItem(timelineItem.copy(reportThresholdExceeded = true))
            }
        }
    }
}
