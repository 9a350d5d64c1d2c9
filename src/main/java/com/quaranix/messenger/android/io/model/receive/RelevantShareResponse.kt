package com.quaranix.messenger.android.io.model.receive

/** The share of a timeline item that is relevant to the current user. */
data class RelevantShareResponse(
    val id: String? = null,
    val author: SenderItemResponse? = null,
    val created: Long? = null,
    val unread: Boolean? = null,
    val stickyExpiry: Long? = null,
    val data: com.quaranix.messenger.android.io.persistence.data.TimelineData? = null
)
