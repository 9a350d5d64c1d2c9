package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * One like of a target: the sender who liked it.
 */
@Keep
data class LikeItemResponse(
    val sender: SenderItemResponse? = null,
    val created: Long? = null
)
