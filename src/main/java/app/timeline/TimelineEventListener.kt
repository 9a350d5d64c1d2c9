package app.timeline

/**
 * Single-method callback for refresh requests; it passes no data.
 */
interface TimelineEventListener {
    fun onRefresh()
}
