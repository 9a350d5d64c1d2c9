/*
 * Defines the message record kept for a channel: server id, text, notification type with two
 * arguments, creation time, contact, sync state, attachment flag and deleted flag, plus a null
 * EMPTY and a filled-in DEFAULT. It takes part in UpdatableItem through updatedId, whose default
 * Long.MIN_VALUE is the lowest Long there is. A message built with the defaults gets id "-1" and
 * state SENDING.
 */
package app.model

import app.sync.UpdatableItem
import com.quaranix.messenger.android.io.model.NotificationType
import com.quaranix.messenger.android.io.persistence.data.SyncingState

/**
 * Only constructor properties count in equals, hashCode, copy and componentN, so sensitiveContent
 * is ignored when two messages are compared and is reset to false on every copy; the handwritten
 * toString leaves it out too.
 */
data class Message2 (
    @JvmField
    val id: String = "-1",
    @JvmField
    val serverId: String? = null,
    @JvmField
    val channelId: String,
    @JvmField
    val message: String? = null,
    @JvmField
    val notificationType: NotificationType? = null,
    @JvmField
    val notificationArg1: String? = null,
    @JvmField
    val notificationArg2: String? = null,
    @JvmField
    val created: Long,
    @JvmField
    val contact: String? = null,
    override val updatedId: Long = Long.MIN_VALUE,
    @JvmField
    val syncingState: SyncingState = SyncingState.SENDING,

    @JvmField
    val hasAttachments: Boolean? = null,

    @JvmField
    val deleted: Boolean = false
) : UpdatableItem {

    /** Whether the text must not be copied out of the chat (not a column; false unless set). */
    @JvmField
    var sensitiveContent: Boolean = false

    // The string form is labelled "Message", not with the class name.
    override fun toString(): String =
        "Message(id=$id, serverId=$serverId, channelId=$channelId, message=$message, " +
            "notificationType=$notificationType, notificationArg1=$notificationArg1, " +
            "notificationArg2=$notificationArg2, created=$created, contact=$contact, " +
            "updatedId=$updatedId, syncingState=$syncingState, hasAttachments=$hasAttachments, " +
            "deleted=$deleted)"

    companion object {
        /**
         * EMPTY is simply null, typed as an optional message.
         */
        @JvmField val EMPTY: Message2? = null
        /**
         * DEFAULT departs from the constructor defaults: id and channelId are empty strings,
         * created is Long.MIN_VALUE and state is DELIVERED instead of SENDING, while updatedId
         * keeps Long.MIN_VALUE.
         */
        @JvmField val DEFAULT = Message2(
            id = "",
            serverId = null,
            channelId = "",
            message = null,
            notificationType = null,
            notificationArg1 = null,
            notificationArg2 = null,
            created = Long.MIN_VALUE,
            contact = null,
            hasAttachments = null,
            syncingState = SyncingState.DELIVERED
        )
    }
}
