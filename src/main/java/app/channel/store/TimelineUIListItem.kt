package app.channel.store

import app.model.Contact
import app.model.TimelineItem

/**
 * Wrapper for a timeline item and its mentioned users
 */
data class TimelineUIListItem(val timelineItem: TimelineItem, var mentions: List<Contact>?) : TimelineItemBase(timelineItem) {
    /**
     * Identity comes only from the wrapped item, so mentions never change it.
     */
    override fun getTimelineItemId(): Any? = timelineItem.itemId
}
