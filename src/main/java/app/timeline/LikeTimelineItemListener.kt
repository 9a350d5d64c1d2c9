package app.timeline

import app.channel.store.TimelineUIListItem

/**
 * Like button and like count of a timeline row: a click toggles the like, a long click on a
 * non-empty count opens the likes list.
 */
interface LikeTimelineItemListener : TimelineItemUpdateListener, TimelineItemStateListener {

    fun onLikeClick(item: TimelineUIListItem) = onItemUpdated(item)

    fun onLikeCountLongClick(item: TimelineUIListItem) = onItemHidden(item)
}
