package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A subscription of the user to a sender or target.
 */
@Keep
data class SubscriptionsResponse(
    val id: String? = null,
    val userId: String? = null,
    val senderId: String? = null,
    val targetId: String? = null,
    val targetType: String? = null,
    val autoSubscribe: Boolean = false
)
