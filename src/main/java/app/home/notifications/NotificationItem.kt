/*
 * Base list item whose content value is the id that the subclass provides.
 */
package app.home.notifications

import app.list.ListItem
import app.model.Notification

abstract class NotificationItem(notification: Notification) : ListItem<String>() {

    abstract fun getId(): String

    override fun content(): String? = getId()
}
