/*
 * Converts the JSON object of a timeline update message to and from UpdatedResponse, passing the
 * "content" value to the WebSocketTimelineItemUpdatedResponse adapter. Unlike the like adapter it
 * keeps no presence mask, so a missing key and an explicit null both give content = null.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WebSocketResponse_TimelineLikeWebSocketResponse_UpdatedResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WebSocketResponse.TimelineLikeWebSocketResponse.UpdatedResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val nullableWebSocketTimelineItemUpdatedResponseAdapter:
      JsonAdapter<WebSocketTimelineItemUpdatedResponse?> =
      moshi.adapter(WebSocketTimelineItemUpdatedResponse::class.java, emptySet(), "content")

  override fun fromJson(reader: JsonReader): WebSocketResponse.TimelineLikeWebSocketResponse.UpdatedResponse {
    var content: WebSocketTimelineItemUpdatedResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "content" and -1 for any other key, whose name and value are then
      // skipped whole.
      when (reader.selectName(options)) {
        0 -> content = nullableWebSocketTimelineItemUpdatedResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // content is always passed explicitly, so no constructor default is ever used here.
    return WebSocketResponse.TimelineLikeWebSocketResponse.UpdatedResponse(
      content = content)
  }

  override fun toJson(writer: JsonWriter, value_: WebSocketResponse.TimelineLikeWebSocketResponse.UpdatedResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    nullableWebSocketTimelineItemUpdatedResponseAdapter.toJson(writer, value_.content)
    writer.endObject()
  }

  override fun toString(): String = buildString(82) {
      append("GeneratedJsonAdapter(").append("WebSocketResponse.TimelineLikeWebSocketResponse.UpdatedResponse").append(')') }
}
