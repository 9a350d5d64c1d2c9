/*
 * Generic wrapper holding one page value, decoded by a Moshi adapter.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class NewTimelineItemsResponse<T>(
    val page: T,
)
