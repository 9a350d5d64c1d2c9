/*
 * Converts NotificationType to and from JSON strings, leaving the string mapping to
 * NotificationType itself.
 */
package com.quaranix.messenger.android.io.adapter

import androidx.annotation.Keep

import com.quaranix.messenger.android.io.model.NotificationType
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

@Keep
internal class NotificationTypeAdapter {

    @FromJson
    fun fromJson(notificationType: String?): NotificationType? {
        // Null input is passed to fromValue, which may return null.
        return NotificationType.fromValue(notificationType)
    }

    @ToJson
    fun toJson(notificationType: NotificationType): String {
        return notificationType.toString()
    }
}
