/*
 * Pairs a time string with a nested TimeTrackingPayloadRequest in one JSON object.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class TimeTrackingRequest(
  val time: String,
  val payload: TimeTrackingPayloadRequest
)
