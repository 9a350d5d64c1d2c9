/*
 * Reads and writes TimeTrackingPayloadRequest as a flat JSON object of three strings. fromJson
 * collects from, to and client into nullable locals in any key order and skips keys it does not
 * know. Only after endObject does it check that each key was seen. toJson writes the values back
 * in the order from, to, client. TimeTrackingRequestJsonAdapter reaches this class through Moshi
 * when it looks up an adapter for its payload.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TimeTrackingPayloadRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TimeTrackingPayloadRequest>() {
  private val options: Options = Options.of("from", "to", "client")

  /**
   * Shared by all three fields; "from" is only the first property it was requested for.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(), "from")

  override fun fromJson(reader: JsonReader): TimeTrackingPayloadRequest {
    var from: String? = null
    var to: String? = null
    var client: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A JSON null for any key throws at once through unexpectedNull, while a key that never
      // appears throws missingProperty below. For example, {"from":"a","to":"b"} fails on client.
      when (reader.selectName(options)) {
        0 -> from = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from", "from",
            reader)
        1 -> to = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to", "to", reader)
        2 -> client = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("client",
            "client", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TimeTrackingPayloadRequest(
        from = from ?: throw Util.missingProperty("from", "from", reader),
        to = to ?: throw Util.missingProperty("to", "to", reader),
        client = client ?: throw Util.missingProperty("client", "client", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TimeTrackingPayloadRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("from")
    stringAdapter.toJson(writer, value_.from)
    writer.name("to")
    stringAdapter.toJson(writer, value_.to)
    writer.name("client")
    stringAdapter.toJson(writer, value_.client)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TimeTrackingPayloadRequest)"
}
