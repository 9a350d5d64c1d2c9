/*
 * Holds one required clicked flag, serialized by its generated Moshi adapter.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class NotificationClickedRequest(
    val clicked: Boolean
)
