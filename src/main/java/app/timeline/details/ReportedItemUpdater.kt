package app.timeline.details

internal suspend fun TimelineDetailsViewModel.updatedReportedTimeLineItem(itemId: String) {
    // Marks the fetched item unread; nothing is written if the fetch returns null.
    timelineRepository.fetchTimelineItem(itemId)?.item?.copy(isUnread = true)?.run {
        timelineRepository.updateTimelineItem(this)
    }
}
