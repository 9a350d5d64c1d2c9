package app.home.notifications

import app.model.Notification

/** A row of the paged notification list (the view model's PagedList element). */
typealias ListItem = NotificationUIListItem

/** The id the list and the diff callback use as a notification's identity. */
val Notification.notificationId: String get() = id
