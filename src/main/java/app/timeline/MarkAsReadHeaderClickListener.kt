package app.timeline

import app.channel.store.TimelineUIListItem

/** "Mark as read" header of an unread timeline row. */
interface MarkAsReadHeaderClickListener : TimelineItemStateListener, TimelineItemUpdateListener {

    fun markAsRead(item: TimelineUIListItem) = onItemReported(item)
}
