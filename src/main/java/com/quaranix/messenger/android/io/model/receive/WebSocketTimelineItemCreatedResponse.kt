/*
 * Holds the three required string fields of a timeline item creation message, none of which has a
 * default.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class WebSocketTimelineItemCreatedResponse(
  val id: String,
  val authorId: String,
  val token: String
)
