package com.quaranix.messenger.android.io.adapter

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.model.receive.WebSocketBaseResponse
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Reads and writes the name that routes a websocket payload to its kind ("messageCreated" and so
 * on); an unknown name reads as null.
 */
@Keep
internal class SocketRouteAdapter {

    @FromJson
    fun fromJson(value: String?): WebSocketBaseResponse.EventType? =
        WebSocketBaseResponse.EventType.values().firstOrNull { it.value == value }

    @ToJson
    fun toJson(type: WebSocketBaseResponse.EventType): String = type.value
}
