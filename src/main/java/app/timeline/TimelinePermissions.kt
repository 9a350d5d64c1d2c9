package app.timeline

/**
 * Flags read by view holders; subscribeToTimelineItem gates the subscribe button.
 */
data class TimelinePermissions(
    val createTimelineItem: Boolean,
    val subscribeToTimelineItem: Boolean
)
