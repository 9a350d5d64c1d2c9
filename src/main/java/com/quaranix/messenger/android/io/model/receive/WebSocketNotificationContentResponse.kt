package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Event notification content.
 */
@JsonClass(generateAdapter = true)
@Keep
data class WebSocketNotificationContentResponse(
    val notification: NotificationResponse?
)
