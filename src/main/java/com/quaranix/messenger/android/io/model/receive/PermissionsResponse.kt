package com.quaranix.messenger.android.io.model.receive

/** What the current user may do with an item. */
data class PermissionsResponse(
    val edit: Boolean = false,
    val like: Boolean = false,
    val share: Boolean = false,
    val comment: Boolean = false,
    val delete: Boolean? = false,
    val actAsSender: Boolean? = false,
    val accessOriginalAuthor: Boolean? = false,
    val sticky: Boolean? = false,
    val manage: Boolean? = false,
    val createPost: Boolean? = false
)
