/*
 * Decodes a chat message from the backend, including its text or notification payload, and maps it
 * to the stored Message2 with toMessage. The nested MessageData, Notification and MessageArgs
 * follow the JSON nesting, so the converter can flatten them into single fields.
 */
package com.quaranix.messenger.android.io.model.receive

import app.model.Message2
import app.sync.UpdatableItem
import com.quaranix.messenger.android.io.model.NotificationType
import com.quaranix.messenger.android.io.persistence.data.SyncingState
import com.squareup.moshi.Json

/** A chat message as the backend sends it. */
data class MessageResponse(
    val id: String,
    val channelId: String,
    val created: Long,
    override val updatedId: Long = Long.MIN_VALUE,
    val clientMessageId: String? = null,
    @Json(name = "author") val contactResponse: ContactResponse? = null,
    val data: MessageData? = null,
    @Json(name = "attachments") val attachmentResponse: List<AttachmentResponse>? = null
) : UpdatableItem {
    /**
     * The body of a message: plain text, a system notification, both, or neither. When deleted is
     * absent it reads as false, and toMessage also treats a missing body as not deleted.
     */
    data class MessageData(
        val message: String? = null,
        val notification: Notification? = null,
        val deleted: Boolean = false
    )

    /**
     * A system notification: its type and its arguments. When either is missing, toMessage stores
     * null for the matching fields.
     */
    data class Notification(
        @Json(name = "messageKey") val notificationType: NotificationType? = null,
        val messageArgs: MessageArgs? = null
    )

    /**
     * Positional arguments. s1 becomes notificationArg1 and s2 becomes notificationArg2 of the
     * stored message.
     */
    data class MessageArgs(
        val s1: String? = null,
        val s2: String? = null
    )

    /** The message as stored: under its client id when it has one, delivered. */
    fun toMessage(): Message2 = Message2(
        id = clientMessageId ?: id,
        serverId = id,
        channelId = channelId,
        message = data?.message,
        notificationType = data?.notification?.notificationType,
        notificationArg1 = data?.notification?.messageArgs?.s1,
        notificationArg2 = data?.notification?.messageArgs?.s2,
        created = created,
        contact = contactResponse?.id,
        updatedId = updatedId,
        syncingState = SyncingState.DELIVERED,
        hasAttachments = !attachmentResponse.isNullOrEmpty(),
        deleted = data?.deleted ?: false
    )
}
