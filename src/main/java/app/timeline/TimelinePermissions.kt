package app.timeline

/**
 * Flags read by view holders; canSubscribeToTimelineItem gates the subscribe button.
 */
data class TimelinePermissions(
    val canCreateTimelineItem: Boolean,
    val canSubscribeToTimelineItem: Boolean
)
