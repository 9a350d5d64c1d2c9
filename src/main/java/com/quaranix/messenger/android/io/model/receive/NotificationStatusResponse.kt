package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * Unseen and unclicked notification counts, by notification type name.
 */
@Keep
data class NotificationStatusResponse(
    val unseen: Map<String, Int>? = null,
    val unclicked: Map<String, Int>? = null
)
