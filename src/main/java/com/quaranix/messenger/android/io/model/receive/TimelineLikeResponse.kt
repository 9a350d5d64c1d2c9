package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A like event: who liked or unliked which target, and the target's new like count.
 */
@Keep
data class TimelineLikeResponse(
    val target: WebSocketResponse.Target,
    val sender: WebSocketResponse.Target,
    val created: Boolean,
    val count: Int
)
