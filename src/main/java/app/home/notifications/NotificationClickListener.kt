/*
 * Callback that receives the Notification model of a tapped list entry.
 */
package app.home.notifications

import app.model.Notification

interface NotificationClickListener {
    fun onNotificationClicked(notification: Notification)
}
