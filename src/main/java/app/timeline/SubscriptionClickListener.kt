package app.timeline

import app.model.TimelineItem

/** Subscribe button of a timeline row: toggles the subscription to the item. */
interface SubscriptionClickListener : TimelineItemUpdateListener2 {

    fun onItemClick(timelineItem: TimelineItem) = onItemUpdated(timelineItem)
}
