/*
 * Holds the from, to and client strings carried as a TimeTrackingRequest payload.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class TimeTrackingPayloadRequest(
  val from: String,
  val to: String,
  val client: String
)
