/*
 * Reads and writes WebSocketNotificationResponse, a JSON object whose required content key is
 * decoded by the WebSocketNotificationContentResponse adapter that Moshi supplies. fromJson keeps
 * the last content value, skips unknown keys, and throws when content is null or absent. toJson
 * writes only that key and rejects a null response.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WebSocketNotificationResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WebSocketNotificationResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val webSocketNotificationContentResponseAdapter:
      JsonAdapter<WebSocketNotificationContentResponse> =
      moshi.adapter<WebSocketNotificationContentResponse>(WebSocketNotificationContentResponse::class.java,
      emptySet(), "content")

  override fun fromJson(reader: JsonReader): WebSocketNotificationResponse {
    var content: WebSocketNotificationContentResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Unlike the notification inside it, content itself may not be JSON null, so a null
          // result throws unexpectedNull.
          content = webSocketNotificationContentResponseAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("content", "content", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching here with content still null means the key never appeared, which missingProperty
    // reports as an error.
    return WebSocketNotificationResponse(
        content = content ?: throw Util.missingProperty("content", "content", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WebSocketNotificationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    webSocketNotificationContentResponseAdapter.toJson(writer, value_.content)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(WebSocketNotificationResponse)"
}
