/*
 * Converts the JSON object of a timeline like message to and from LikeResponse, reading only the
 * "content" key through the nested TimelineLikeResponse adapter. fromJson records in a bit mask
 * whether "content" appeared. It then builds the object with the plain constructor, or, when the
 * key is absent, through a cached reflective constructor so the class's own default applies.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebSocketResponse_TimelineLikeWebSocketResponse_LikeResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val nullableTimelineLikeResponseAdapter: JsonAdapter<TimelineLikeResponse?> =
      moshi.adapter(TimelineLikeResponse::class.java, emptySet(), "content")

  @Volatile
  private var constructorRef:
      Constructor<WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse>? = null

  override fun fromJson(reader: JsonReader): WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse {
    var content: TimelineLikeResponse? = null
    // Bit 0 set means "content" has not been seen; -1 starts with every bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          content = nullableTimelineLikeResponseAdapter.fromJson(reader)
          // Clearing bit 0 marks the key as present even when its value is JSON null, so
          // {"content":null} gives content = null rather than the default.
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bit 0 ever changes, so the mask equals 0xfffffffe exactly when "content" was read.
    if (mask0 == 0xfffffffe.toInt()) {
      return WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse(
        content = content
      )
    } else {
      // Reached for input like {}, where the mask stays -1: the constructor taking the mask and
      // marker fills content with its declared default. It is looked up once and then reused from
      // constructorRef.
      val localConstructor: Constructor<WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse> =
          this.constructorRef ?:
          WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse::class.java.getDeclaredConstructor(TimelineLikeResponse::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
              it }
      return localConstructor.newInstance(content, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    nullableTimelineLikeResponseAdapter.toJson(writer, value_.content)
    writer.endObject()
  }

  override fun toString(): String = buildString(82) {
      append("GeneratedJsonAdapter(").append("WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse").append(')') }
}
