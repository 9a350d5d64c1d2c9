/*
 * A slot with a required Int cols and an optional name, which Moshi reads through
 * WidgetSlotResponseJsonAdapter.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class WidgetSlotResponse (
    val cols: Int,
    val name: String?
)
