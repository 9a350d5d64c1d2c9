package com.quaranix.messenger.android.io.model.receive

import app.model.Channel2
import app.sync.UpdatableItem
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.squareup.moshi.Json

/** A chat channel as the backend sends it, with its members and its last message. */
data class ChannelResponse(
    val id: String,
    val type: ChannelType? = null,
    val name: String? = null,
    val updated: Long? = null,
    override val updatedId: Long = Long.MIN_VALUE,
    val deleted: Boolean? = null,
    val lastMessage: MessageResponse? = null,
    val members: List<NestedUser>? = null
) : UpdatableItem {
    /** A member of the channel: the user and the user's state in the channel. */
    data class NestedUser(
        @Json(name = "user") val contactResponse: ContactResponse,
        val role: String = "MEMBER",
        val active: Boolean = true,
        val deleted: Boolean = false,
        val muted: Boolean = false,
        val unreadCount: Long = 0
    )

    /** The channel as stored for the user [userId]: muted when that member muted it. */
    fun toChannel(userId: String): Channel2 = Channel2(
        id = id,
        type = type,
        name = name,
        updated = updated,
        updatedId = updatedId,
        message = lastMessage?.toMessage()?.id,
        admins = members?.filter { it.role == "ADMIN" }?.map { it.contactResponse.id },
        deleted = deleted,
        muted = members?.firstOrNull { it.contactResponse.id == userId }?.muted
    )
}
