/*
 * Converts HeadlineResponse to and from JSON with Moshi, using a one-name options table and a
 * shared String adapter. fromJson reads the object, keeps size, skips unknown keys, and requires
 * size after the closing brace.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HeadlineResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HeadlineResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("size")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "size")

  override fun fromJson(reader: JsonReader): HeadlineResponse {
    var size: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for size throws here, before the object is finished.
        0 -> size = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("size", "size", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If no size key was read, construction fails with a missing-property error instead of
    // producing an empty value.
    return HeadlineResponse(
        size = size ?: throw Util.missingProperty("size", "size", reader)
    )
  }

  /**
   * toJson always writes exactly one key, size, and rejects a null value.
   */
  override fun toJson(writer: JsonWriter, value_: HeadlineResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("size")
    stringAdapter.toJson(writer, value_.size)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(HeadlineResponse)"
}
