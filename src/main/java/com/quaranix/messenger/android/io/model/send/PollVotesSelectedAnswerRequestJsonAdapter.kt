/*
 * Reads and writes PollVotesSelectedAnswerRequest as a JSON object with one string key, optionId.
 * fromJson skips unknown keys, keeps the last optionId it sees and throws if the key is absent or
 * null, so an object is built only with a non-null id. toJson writes just that key.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PollVotesSelectedAnswerRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PollVotesSelectedAnswerRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("optionId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "optionId"
    )

    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("PollVotesSelectedAnswerRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): PollVotesSelectedAnswerRequest {
        // Example: {"optionId":"a","x":2} sets this to "a", skips x and returns the request;
        // {"x":2} leaves it null, and missingProperty throws.
        var optionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> optionId = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("optionId", "optionId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PollVotesSelectedAnswerRequest(
                optionId = optionId ?: throw Util.missingProperty("optionId", "optionId", reader)
        )
    }

    /**
     * optionId is read at call time, and since the property is a var, the value written is
     * whatever was last assigned.
     */
    override fun toJson(writer: JsonWriter, value_: PollVotesSelectedAnswerRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("optionId")
        stringAdapter.toJson(writer, value_.optionId)
        writer.endObject()
    }
}
