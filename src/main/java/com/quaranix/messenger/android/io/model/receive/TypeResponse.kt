/*
 * Holds a key string with an integer count, both required, decoded by TypeResponseJsonAdapter.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class TypeResponse(
    val key: String,
    val count: Int
)
