/*
 * Converts a JSON object with translation and key strings to and from TranslationResponse using
 * one shared string adapter. Both fields are required and non-null. fromJson collects them into
 * locals, skips unknown names and builds the object only after the closing brace. toJson writes
 * both fields back in table order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TranslationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TranslationResponse>() {
    /**
     * selectName returns index 0 or 1 from this table, which selects the matching when branch
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("translation", "key")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "translation"
    )

    override fun fromJson(reader: JsonReader): TranslationResponse {
        var translation: String? = null
        var key: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    translation = stringAdapter.fromJson(reader)
                    // A JSON null fails here with the field's name and path. An absent field is
                    // handled separately and fails only after endObject.
                    if (translation == null) {
                        throw Util.unexpectedNull(
                            "translation", "translation",
                            reader
                        )
                    }
                }

                1 -> {
                    key = stringAdapter.fromJson(reader)
                    if (key == null) {
                        throw Util.unexpectedNull("key", "key", reader)
                    }
                }

                -1 -> {
                    // Unknown names and their values are skipped, so extra fields are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If both names were absent, translation is reported first because the elvis checks run in
        // argument order.
        return TranslationResponse(
            translation = translation ?: throw Util.missingProperty(
                "translation", "translation",
                reader
            ),
            key = key ?: throw Util.missingProperty("key", "key", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TranslationResponse?) {
        // Null values are refused; callers that need to write null must wrap this adapter with
        // nullSafe.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("translation")
        stringAdapter.toJson(writer, value.translation)
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TranslationResponse)"
}
