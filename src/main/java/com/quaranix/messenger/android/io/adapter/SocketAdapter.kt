/*
 * Turns a raw websocket frame into the model of its event. The frame is read once into plain maps
 * and lists, its "event" string picks one adapter from a fixed table, and that adapter converts
 * the value already read. The adapters are supplied from outside, so this class only routes.
 * Writing is not supported.
 */
package com.quaranix.messenger.android.io.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Decodes a websocket event: its "event" field names the kind, and the adapter of that kind reads
 * the whole payload. An event without a known kind is read by the general [webSocketResponse]
 * adapter. The parameters are in the order app/di/SocketAdapterProvider passes them.
 */
class SocketAdapter(
    private val webSocketResponse: JsonAdapter<*>,
    messageCreated: JsonAdapter<*>,
    channelStatusUpdated: JsonAdapter<*>,
    channelUpdated: JsonAdapter<*>,
    channelLeave: JsonAdapter<*>,
    previewStatus: JsonAdapter<*>,
    commentCreated: JsonAdapter<*>,
    commentUpdated: JsonAdapter<*>,
    commentDeleted: JsonAdapter<*>,
    commentReported: JsonAdapter<*>,
    like: JsonAdapter<*>,
    commentLike: JsonAdapter<*>,
    timelineItemUpdated: JsonAdapter<*>,
    timelineItemDeleted: JsonAdapter<*>,
    timelineItemReported: JsonAdapter<*>,
    notificationRaised: JsonAdapter<*>,
    timelineItemCreated: JsonAdapter<*>,
    fileLike: JsonAdapter<*>
) : JsonAdapter<Any>() {

    /**
     * Keys are the wire strings of the "event" field, each tied to the constructor parameter of
     * the same name, so a new event kind needs both a parameter and an entry here.
     */
    private val byEvent: Map<String, JsonAdapter<*>> = mapOf(
        "messageCreated" to messageCreated,
        "channelStatusUpdated" to channelStatusUpdated,
        "channelUpdated" to channelUpdated,
        "channelLeave" to channelLeave,
        "previewStatus" to previewStatus,
        "commentCreated" to commentCreated,
        "commentUpdated" to commentUpdated,
        "commentDeleted" to commentDeleted,
        "commentReported" to commentReported,
        "like" to like,
        "commentLike" to commentLike,
        "timelineItemUpdated" to timelineItemUpdated,
        "timelineItemDeleted" to timelineItemDeleted,
        "timelineItemReported" to timelineItemReported,
        "notificationRaised" to notificationRaised,
        "timelineItemCreated" to timelineItemCreated,
        "fileLike" to fileLike
    )

    override fun fromJson(reader: JsonReader): Any? {
        // Reading the whole value first lets the "event" field be inspected wherever it sits in
        // the object.
        val value = reader.readJsonValue()
        // A payload that is not an object, or lacks a string "event", gives null, and the lookup
        // below then finds no entry.
        val event = (value as? Map<*, *>)?.get("event") as? String
        // For example, {"event":"like",...} goes to the like adapter, while {"event":"typing"} or
        // a bare array goes to webSocketResponse.
        return (byEvent[event] ?: webSocketResponse).fromJsonValue(value)
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        // Any attempt to serialize through this adapter fails with this exception.
        throw UnsupportedOperationException("websocket events are only read")
    }
}
