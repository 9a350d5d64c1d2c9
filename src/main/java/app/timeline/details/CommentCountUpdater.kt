/*
 * Passes a new comment count for the currently loaded timeline item to the repository, and does
 * nothing while no item is loaded.
 */
package app.timeline.details

internal fun TimelineDetailsViewModel.updateCommentCount(newCommentsCount: Int) {
    timelineItem.value?.let { itemWithAttachment ->
        timelineRepository.setTimelineItemCount(
            id = itemWithAttachment.timelineItem.itemId.orEmpty(),
            count = newCommentsCount
        )
    }
}
