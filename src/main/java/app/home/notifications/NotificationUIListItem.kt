/*
 * List entry that pairs a notification with its optional mentioned contacts. Its id and content
 * both come from the notification id.
 */
package app.home.notifications

import app.model.Contact
import app.model.Notification

data class NotificationUIListItem(val notification: Notification, val mentions: List<Contact>?) : NotificationItem(notification) {

    val notificationItem: Notification get() = notification

    override fun getId(): String {
        return notification.notificationId
    }
}
