/*
 * Holds the single alert class string read from a JSON response.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WidgetCallOutClassResponse(
    val alertClass: String
)
