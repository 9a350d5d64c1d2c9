/*
 * Callback receiving a TimelineItem model after it was updated.
 */
package app.timeline

import app.model.TimelineItem

interface TimelineItemUpdateListener2 {

    fun onItemUpdated(timelineItem: TimelineItem)
}
