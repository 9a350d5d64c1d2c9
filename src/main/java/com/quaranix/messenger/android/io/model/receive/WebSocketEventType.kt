/*
 * Lists the socket event kinds, each carrying a wire string identical to its constant name, and
 * builds the companion's EnumMapper from a map keyed by that string.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import app.common2.EnumLookup
import app.common2.EnumMapper

@Keep
enum class WebSocketEventType(
    val value: String
) {
    CREATED("CREATED"),
    DELETED("DELETED"),
    UPDATED("UPDATED"),
    PROCESSING("PROCESSING"),
    FAILED("FAILED"),
    REPORTED("REPORTED"),
    NULL("NULL");

    // Lookup of the constants by their value
    companion object : EnumMapper<WebSocketEventType, String>(values().associateBy { it.value })
}
