package com.quaranix.messenger.android.io.adapter

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.model.receive.WebSocketEventType
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/** Reads and writes a websocket event's type by its wire value; an unknown value reads as null. */
@Keep
internal class SocketEventAdapter {

    @FromJson
    fun fromJson(value: String?): WebSocketEventType? = WebSocketEventType.values().firstOrNull { it.value == value }

    @ToJson
    fun toJson(type: WebSocketEventType): String = type.value
}
