package app.timeline

import app.channel.store.TimelineUIListItem

/**
 * Actions a user can take on a single timeline entry.
 */
interface TimelineActionListener {

    /**
     * Callback for 'Like' button being clicked in timeline item.
     *
     * @param likeTarget Timeline item which got the like toggled.
     */
    fun onLikeToggled(likeTarget: TimelineUIListItem)

    /**
     * Callback for user subscribing/unsubscribing to/from certain timeline.
     *
     * @param timelineItem Timeline item which changes user's subscription.
     */
    fun onSubscriptionToggled(timelineItem: TimelineUIListItem)

    /**
     * Callback for user deleting a timeline item.
     *
     * @param timelineItem Timeline item that has been deleted.
     */
    fun onItemDeleted(timelineItem: TimelineUIListItem)

    /** A tap on the row: opens the item, as [onLikeToggled] does. */
    fun onItemClick(item: TimelineUIListItem) = onLikeToggled(item)
}
