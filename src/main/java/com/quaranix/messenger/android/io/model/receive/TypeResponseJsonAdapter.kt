/*
 * Converts a JSON object with a string key and an integer count to and from TypeResponse. fromJson
 * matches the two known names through selectName and skips any others. It rejects an explicit null
 * at once, and rejects an absent field only after the object closes. toJson writes key and then
 * count.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TypeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TypeResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "count")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "key"
    )

    /**
     * Reads count as a primitive int; fromJson rejects a null from it instead of turning it into
     * zero.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(),
        "count"
    )

    override fun fromJson(reader: JsonReader): TypeResponse {
        var key: String? = null
        var count: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    key = stringAdapter.fromJson(reader)
                    if (key == null) {
                        throw Util.unexpectedNull("key", "key", reader)
                    }
                }

                1 -> {
                    count = intAdapter.fromJson(reader)
                    if (count == null) {
                        // count has no fallback value, so a JSON null fails here with the field
                        // name and path rather than becoming zero.
                        throw Util.unexpectedNull("count", "count", reader)
                    }
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The null checks above run only for names that appeared. These elvis throws cover names
        // that never appeared, and key is reported before count.
        return TypeResponse(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            count = count ?: throw Util.missingProperty("count", "count", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TypeResponse?) {
        // Null values are refused; callers that need to write null must wrap this adapter with
        // nullSafe.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TypeResponse)"
}
