package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep

/**
 * A subscription the user asks for (POST /web/users/{userId}/subscriptions): to a target of a
 * sender.
 */
@Keep
data class Subscription(
    val userId: String? = null,
    val senderId: String? = null,
    val targetId: String,
    val targetType: String,
    val targetName: String? = null
)
