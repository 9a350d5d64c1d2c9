package app.channel.store

import app.list.ListItem
import app.model.TimelineItem

/**
 * Base class for timeline list items
 */
abstract class TimelineItemBase(timelineItem: TimelineItem) : ListItem<String>() {
    /** The id of the timeline item the row shows. */
    abstract fun getTimelineItemId(): Any?

    override fun content(): String? = getTimelineItemId()?.toString()
}
