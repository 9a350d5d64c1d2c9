/*
 * Reads and writes WebSocketTimelineItemCreatedResponse as a flat JSON object with three string
 * keys, all parsed by one shared String adapter. fromJson collects each key into a nullable local
 * and fails at once on an explicit null. After the object closes it fails on any key never seen,
 * so a returned object has all three values.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WebSocketTimelineItemCreatedResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<WebSocketTimelineItemCreatedResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "authorId", "token")

    /**
     * One adapter instance serves id, authorId and token alike.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): WebSocketTimelineItemCreatedResponse {
        var id: String? = null
        var authorId: String? = null
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit null, such as {"id":null}, fails here rather than at the
                    // missing-key check below.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    authorId = stringAdapter.fromJson(reader)
                    if (authorId == null) {
                        throw Util.unexpectedNull("authorId", "authorId", reader)
                    }
                }
                2 -> {
                    token = stringAdapter.fromJson(reader)
                    if (token == null) {
                        throw Util.unexpectedNull("token", "token", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked after endObject, so key order in the input does not matter; a repeated key keeps
        // its last value.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (authorId == null) {
            throw Util.missingProperty("authorId", "authorId", reader)
        }
        if (token == null) {
            throw Util.missingProperty("token", "token", reader)
        }

        return WebSocketTimelineItemCreatedResponse(id, authorId, token)
    }

    override fun toJson(writer: JsonWriter, value_: WebSocketTimelineItemCreatedResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the fixed order id, authorId, token, whatever order they were read
        // in.
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("authorId")
        stringAdapter.toJson(writer, value_.authorId)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("WebSocketTimelineItemCreatedResponse").append(')')
    }
}
