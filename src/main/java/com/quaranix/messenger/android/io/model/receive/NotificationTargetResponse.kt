/*
 * Model of a notification target: a required name plus an optional params object, read and written
 * by NotificationTargetResponseJsonAdapter.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class NotificationTargetResponse(
    val name: String,
    val params: NotificationTargetParamsResponse?
)
