package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * errorStatus is required; message may be absent or null.
 */
@Keep
@JsonClass(generateAdapter = true)
data class ForbiddenErrorPollWidgetResponse(
  val errorStatus: String,
  val message: String?
)
