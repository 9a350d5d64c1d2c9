/*
 * Converts AppIdResponse to and from a JSON object with one "id" string field, using a string
 * adapter obtained from Moshi. Reading walks every name in the object and skips the ones it does
 * not know. It throws if id is null or absent. Writing rejects a null value and emits the id.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppIdResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppIdResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = "GeneratedJsonAdapter(AppIdResponse)"

  override fun fromJson(reader: JsonReader): AppIdResponse {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("id", "id", reader)
        }
      }
    }
    reader.endObject()
    // If the key never appeared, id is still null, so this throws rather than building an
    // incomplete object.
    return AppIdResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AppIdResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
