/*
 * Pairs an image id with the id of its sender, both required.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WidgetImageResponse(
    val id: String,
    val senderId: String
)
