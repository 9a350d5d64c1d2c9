package app.timeline

/**
 * Single-method callback for a tap on the create-post row; it passes no data.
 */
interface TimelineEventListener {
    fun onCreatePostClicked()
}
