/*
 * Callback for when the end of the timeline list is reached.
 */
package app.timeline

interface TimelineListener {

    fun onEndReached()
}
