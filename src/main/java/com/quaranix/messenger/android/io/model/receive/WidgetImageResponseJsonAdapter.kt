/*
 * Reads and writes WidgetImageResponse as a JSON object with two required string fields, id and
 * senderId, which share one string adapter. fromJson collects each value into a nullable local
 * while scanning names in any order. It checks that both are present only when constructing the
 * result.
 */
package com.quaranix.messenger.android.io.model.receive

import app.mapping.JsonAdapterHelper
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class WidgetImageResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<WidgetImageResponse>() {
  /**
   * Option positions 0 and 1 map to id and senderId in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "senderId")

  private val stringAdapter: JsonAdapter<String> = JsonAdapterHelper.createAdapter(moshi,
      String::class.java, "id", """moshi.adapter(String::cl…, emptySet(),
      |      "id")""".trimMargin())

  override fun fromJson(reader: JsonReader): WidgetImageResponse {
    var id: String? = null
    var senderId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // If a key repeats, the later value overwrites the earlier one.
        1 -> senderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("senderId",
            "senderId", reader)
        -1 -> {
          // Unknown keys are dropped along with their values, so extra fields in the input don't
          // break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WidgetImageResponse(id ?: throw Util.missingProperty("id", "id", reader),
        senderId ?: throw Util.missingProperty("senderId", "senderId", reader))
  }

  override fun toJson(writer: JsonWriter, value_: WidgetImageResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("senderId")
    stringAdapter.toJson(writer, value_.senderId)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("WidgetImageResponse").append(')') }
}
