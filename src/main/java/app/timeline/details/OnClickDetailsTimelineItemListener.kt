/*
 * Callback a host implements so it can open the details of a timeline item.
 */
package app.timeline.details

import app.model.TimelineItem

interface OnClickDetailsTimelineItemListener {
    fun onOpenDetails(timelineItem: TimelineItem)
}
