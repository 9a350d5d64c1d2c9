/*
 * Treats two entries as the same row when their notification ids match. It treats them as
 * unchanged only when the data-class items are equal, which includes their mentions.
 */
package app.home.notifications

import app.list.DiffItemCallback

class NotificationDiffCallback : DiffItemCallback<NotificationUIListItem>() {
    override fun areItemsTheSame(
        oldItem: NotificationUIListItem,
        newItem: NotificationUIListItem
    ): Boolean {
        return oldItem.notification.notificationId == newItem.notification.notificationId
    }

    override fun areContentsTheSame(
        oldItem: NotificationUIListItem,
        newItem: NotificationUIListItem
    ): Boolean {
        return oldItem == newItem
    }
}
