package com.quaranix.messenger.android.io.model.receive

/** How many likes a target has and whether the current user is among them. */
data class LikeCountResponse(
    val count: Int = 0,
    val likedBySender: Boolean = false
) {
    val likeCount: Int get() = count
}
