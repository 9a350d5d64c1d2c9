/*
 * Holds one entry of the notification list, and converts it to the stored Notification.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import app.model.Notification

/**
 * One notification of /web/notifications.
 */
@Keep
data class NotificationResponse(
    val id: String,
    val author: NotificationAuthorResponse? = null,
    val messageKey: String = "",
    val messageArguments: NotificationMessageArgumentsResponse? = null,
    val category: String? = null,
    val clicked: Boolean = false,
    val seen: Boolean = false,
    val created: Long = 0,
    val excerpt: String? = null,
    val typeName: String = "",
    val targetId: String? = null,
    val target: NotificationTargetResponse? = null
) {
    /**
     * Copies every field by position, including the nested author, arguments and target objects.
     * Swapping two String fields here would still compile.
     */
    fun toNotification(): Notification = Notification(
        id, author, messageKey, messageArguments, category, clicked, seen, created, excerpt,
        typeName, targetId, target
    )
}
