package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * Unseen and unclicked notification counts, by notification type.
 */
@Keep
data class NotificationStatusResponse(
    val unseen: NotificationCounts? = null,
    val unclicked: NotificationCounts? = null
) {
    /** The counts NotificationRepository checks; a missing count reads as 0 there. */
    @Keep
    data class NotificationCounts(
        val userFollow: Int? = null,
        val userMention: Int? = null,
        val newComment: Int? = null
    )
}
