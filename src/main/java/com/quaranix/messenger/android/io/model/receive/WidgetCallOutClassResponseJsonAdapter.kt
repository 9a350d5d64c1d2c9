/*
 * Converts WidgetCallOutClassResponse to and from a JSON object with one required alertClass
 * string. fromJson walks the object's names, keeps the matching value, skips all other keys and
 * builds the result only after endObject. toJson writes the same single field back.
 */
package com.quaranix.messenger.android.io.model.receive

import app.mapping.JsonAdapterHelper
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class WidgetCallOutClassResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<WidgetCallOutClassResponse>() {
  /**
   * Index 0 in this list is what selectName returns for alertClass; an unmatched name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("alertClass")

  private val stringAdapter: JsonAdapter<String> = JsonAdapterHelper.createAdapter(moshi,
      String::class.java, "alertClass", """moshi.adapter(String::cl…et(),
      |      "alertClass")""".trimMargin())

  override fun fromJson(reader: JsonReader): WidgetCallOutClassResponse {
    var alertClass: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here fails at once rather than being treated as absent.
        0 -> alertClass = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alertClass",
            "alertClass", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached when the key never appeared, so an empty object {} fails here.
    return WidgetCallOutClassResponse(alertClass ?: throw Util.missingProperty("alertClass",
        "alertClass", reader))
  }

  override fun toJson(writer: JsonWriter, value_: WidgetCallOutClassResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("alertClass")
    stringAdapter.toJson(writer, value_.alertClass)
    writer.endObject()
  }

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("WidgetCallOutClassResponse").append(')') }
}
