/*
 * Single-method callback that receives one updated TimelineUIListItem.
 */
package app.timeline

import app.channel.store.TimelineUIListItem

interface TimelineItemUpdateListener {
    fun onItemUpdated(timelineItem: TimelineUIListItem)
}
