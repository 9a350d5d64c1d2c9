/*
 * Wraps a single non-null message string for JSON conversion by Moshi.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class TimelineMessageData(
    val message: String
)
