/*
 * Reads and writes NotificationClickedRequest as a JSON object with the single key clicked, using
 * a Boolean adapter obtained from the given Moshi. fromJson ignores every other key and throws
 * unless clicked holds a non-null value; toJson writes exactly that one key.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NotificationClickedRequestJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationClickedRequest>() {
    /**
     * selectName yields 0 for clicked and -1 for any other name, which sends that name to the skip
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("clicked")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "clicked"
    )

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("NotificationClickedRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): NotificationClickedRequest {
        // Stays null until the key is read, so {} or {"other":1} ends in missingProperty; with a
        // repeated key the last value wins.
        var clicked: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> clicked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clicked", "clicked", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NotificationClickedRequest(
                clicked = clicked ?: throw Util.missingProperty("clicked", "clicked", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NotificationClickedRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clicked")
        booleanAdapter.toJson(writer, value_.clicked)
        writer.endObject()
    }
}
