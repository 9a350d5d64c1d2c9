package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Single event notification.
 */
@JsonClass(generateAdapter = true)
@Keep
data class WebSocketNotificationResponse(
    val content: WebSocketNotificationContentResponse
) : WebSocketBaseResponse()
