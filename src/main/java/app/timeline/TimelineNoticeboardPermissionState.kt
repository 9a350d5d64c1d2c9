package app.timeline

/** Whether the timeline may be posted to: open, closed for good, or closed for the moment. */
sealed class TimelineNoticeboardPermissionState {
    object Enabled : TimelineNoticeboardPermissionState()
    object DisabledCompletely : TimelineNoticeboardPermissionState()
    object TemporarilyDisabled : TimelineNoticeboardPermissionState()
}
