package app.model

/**
 * Notification row, under the name the notification screens use.
 */
typealias Notification2 = Notification
