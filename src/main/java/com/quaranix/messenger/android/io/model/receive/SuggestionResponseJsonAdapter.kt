/*
 * Converts SuggestionResponse to and from a JSON object with a single text key. It uses a String
 * adapter that is obtained from the given Moshi once, at construction.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import app.mapping.JsonAdapterHelper

public class SuggestionResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SuggestionResponse>() {
  /**
   * selectName matches keys against this list by index, so text is 0 and any other key is -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text")

  private val nullableStringAdapter: JsonAdapter<String?> =
      JsonAdapterHelper.createAdapter(moshi, String::class.java, "text",
      "moshi.adapter(String::cl…      emptySet(), \"text\")")

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("SuggestionResponse").append(')') }

  public override fun fromJson(reader: JsonReader): SuggestionResponse {
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing text key, a JSON null or an empty object all give a SuggestionResponse with
        // text null, and if text appears twice the last value wins.
        0 -> text = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SuggestionResponse(
        text = text,
      )
  }

  public override fun toJson(writer: JsonWriter, value_: SuggestionResponse?) {
    // Null input is rejected here instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
