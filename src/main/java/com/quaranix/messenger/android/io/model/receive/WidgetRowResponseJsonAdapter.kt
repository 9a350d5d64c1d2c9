/*
 * Converts WidgetRowResponse to and from JSON with Moshi. fromJson walks the object's keys and
 * hands "name" and "slots" to delegate adapters that are taken from the Moshi instance once, at
 * construction. It then builds the row from whatever was found. toJson writes the same two keys in
 * a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class WidgetRowResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetRowResponse>() {
    /**
     * Indexes here match the when branches in fromJson: 0 is "name" and 1 is "slots", so
     * reordering this list means reordering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "slots")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Elements of the list are read and written by whatever adapter Moshi resolves for
     * WidgetSlotResponse.
     */
    private val nullableListOfWidgetSlotResponseAdapter: JsonAdapter<List<WidgetSlotResponse>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, WidgetSlotResponse::class.java),
            emptySet(),
            "slots"
        )

    override fun toString(): String = "GeneratedJsonAdapter(WidgetRowResponse)"

    override fun fromJson(reader: JsonReader): WidgetRowResponse {
        reader.beginObject()
        var name: String? = null
        var slots: List<WidgetSlotResponse>? = null

        // Both properties are optional. A missing key leaves its variable null, and a repeated key
        // overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown property: skip its name and value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> slots = nullableListOfWidgetSlotResponseAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return WidgetRowResponse(
            name = name,
            slots = slots
        )
    }

    /**
     * Unlike fromJson, this rejects a null value, so callers that need to write null must use the
     * nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: WidgetRowResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("slots")
        nullableListOfWidgetSlotResponseAdapter.toJson(writer, value.slots)
        writer.endObject()
    }
}
