package com.quaranix.messenger.android.io.model.receive

import app.model.Sender
import java.io.Serializable

/** A sender (user, page or community) as the backend lists it. */
data class SenderItemResponse(
    val id: String = "",
    val slug: String? = null,
    val created: Long? = null,
    val modified: Long? = null,
    val displayName: String? = null,
    val displayNameInitials: String? = null,
    val color: String? = null,
    val senderIsPublic: Boolean? = null,
    val imageUrls: ImageUrls? = null,
    val typeName: String? = null,
    val externalWorkspaceMember: Boolean? = null
) : Serializable {
    val senderId: String get() = id

    /** The sender as the app models it; missing values become empty or false. */
    fun toSender(): app.model.Sender = app.model.Sender(
        id,
        slug.orEmpty(),
        created ?: 0,
        modified ?: 0,
        displayName,
        displayNameInitials,
        color,
        senderIsPublic ?: false,
        imageUrls ?: ImageUrls("", ""),
        typeName,
        externalWorkspaceMember
    )
}
