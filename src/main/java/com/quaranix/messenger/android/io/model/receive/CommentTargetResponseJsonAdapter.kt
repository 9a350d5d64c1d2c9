/*
 * Converts CommentTargetResponse to and from a JSON object with the keys "id" and "typeName".
 * fromJson reads the keys in any order through the name table and delegates the string and the
 * enum value to adapters obtained from Moshi. Both properties are required, and unknown keys are
 * skipped. toJson writes the two keys back in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CommentTargetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CommentTargetResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "typeName")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")
    private val targetTypeEnumAdapter: JsonAdapter<TargetTypeEnum> =
      moshi.adapter(TargetTypeEnum::class.java, emptySet(), "typeName")

    /**
     * A JSON null for either key throws unexpectedNull at once. An absent key throws
     * missingProperty only after the whole object has been read, and a repeated key keeps its last
     * value.
     */
    override fun fromJson(reader: JsonReader): CommentTargetResponse {
        var id: String? = null
        var typeName: TargetTypeEnum? = null
        reader.beginObject()
        while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          1 -> typeName = targetTypeEnumAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("typeName", "typeName", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
        reader.endObject()
        // Reached only after endObject, so a missing property is reported once the full object has
        // been consumed.
        return CommentTargetResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            typeName = typeName ?: throw Util.missingProperty("typeName", "typeName", reader)
        )
    }

    /**
     * Both properties are non-null, so each key is always written with a value; a null
     * CommentTargetResponse itself throws instead of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: CommentTargetResponse?) {
        if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("typeName")
        targetTypeEnumAdapter.toJson(writer, value.typeName)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CommentTargetResponse").append(')')
    }
}
