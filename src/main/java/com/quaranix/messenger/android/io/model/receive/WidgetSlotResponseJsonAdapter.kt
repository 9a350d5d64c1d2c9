/*
 * Converts WidgetSlotResponse to and from JSON, reading "cols" through an Int adapter and "name"
 * through a nullable String adapter, both obtained from Moshi once, at construction. fromJson
 * skips unknown keys and requires cols to be present and non-null. toJson writes both keys in a
 * fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WidgetSlotResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetSlotResponse>() {
    /**
     * Index 0 is "cols" and 1 is "name", matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cols", "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "cols")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = "GeneratedJsonAdapter(WidgetSlotResponse)"

    override fun fromJson(reader: JsonReader): WidgetSlotResponse {
        reader.beginObject()
        var cols: Int? = null
        var name: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown property: skip its name and value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit null fails here at once, so {"cols":null} throws unexpectedNull,
                // while an absent key is only caught after the loop.
                0 -> cols = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cols", "cols", reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
            }
        }

        reader.endObject()
        // For {"name":"a"}, cols is still null at this point and missingProperty is thrown,
        // whereas name may stay null.
        return WidgetSlotResponse(
            cols = cols ?: throw Util.missingProperty("cols", "cols", reader),
            name = name
        )
    }

    override fun toJson(writer: JsonWriter, value: WidgetSlotResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cols")
        intAdapter.toJson(writer, value.cols)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
