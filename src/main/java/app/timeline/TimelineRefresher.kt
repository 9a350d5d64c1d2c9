/*
 * Interface for components that reload the timeline on request.
 */
package app.timeline

interface TimelineRefresher {

    fun refresh()
}
