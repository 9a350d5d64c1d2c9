/*
 * Reads and writes WebSocketChannelUpdatedResponse as a JSON object with one required key,
 * content, whose value goes to the NestedContent adapter that Moshi supplies. fromJson walks every
 * key and keeps the last content it sees. It skips any other key together with its value, so extra
 * server fields do not fail the parse. toJson always writes exactly that one key.
 */
package com.quaranix.messenger.android.io.model.receive

import com.quaranix.messenger.android.io.model.receive.WebSocketChannelUpdatedResponse.NestedContent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WebSocketChannelUpdatedResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WebSocketChannelUpdatedResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val nestedContentAdapter: JsonAdapter<NestedContent> =
      moshi.adapter<NestedContent>(NestedContent::class.java, emptySet(), "content")

  override fun fromJson(reader: JsonReader): WebSocketChannelUpdatedResponse {
    var content: NestedContent? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for content throws here, because the property is non-null.
          content = nestedContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
              "content", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If content never appeared, missingProperty throws instead of building a partial object.
    return WebSocketChannelUpdatedResponse(
        content = content ?: throw Util.missingProperty("content", "content", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WebSocketChannelUpdatedResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    nestedContentAdapter.toJson(writer, value_.content)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(WebSocketChannelUpdatedResponse)"
}
