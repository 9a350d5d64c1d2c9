/*
 * Callbacks for a timeline list item being reported or hidden.
 */
package app.timeline

import app.channel.store.TimelineUIListItem

interface TimelineItemStateListener {

    fun onItemReported(timelineItem: TimelineUIListItem)

    fun onItemHidden(timelineItem: TimelineUIListItem)
}
