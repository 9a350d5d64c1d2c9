/*
 * Reads and writes WebSocketMessageCreatedResponse, whose single content key is optional and
 * nullable. fromJson records in an int mask whether content was present. It then picks either the
 * plain constructor or a reflective constructor that fills in defaults, and caches the reflective
 * one.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebSocketMessageCreatedResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WebSocketMessageCreatedResponse>() {
  @Volatile
  private var constructorRef: Constructor<WebSocketMessageCreatedResponse>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val nullableMessageResponseAdapter: JsonAdapter<MessageResponse?> =
      moshi.adapter<MessageResponse?>(MessageResponse::class.java, emptySet(), "content")

  override fun fromJson(reader: JsonReader): WebSocketMessageCreatedResponse {
    var content: MessageResponse? = null
    // Bit 0 is cleared once "content" was read
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is accepted here and still counts as present, so it clears the bit like
          // any other value.
          content = nullableMessageResponseAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 means content was seen, so the ordinary constructor is enough.
    if (mask == -2) {
      return WebSocketMessageCreatedResponse(
          content = content
      )
    }
    // Missing properties take their defaults through the synthetic constructor
    val localConstructor: Constructor<WebSocketMessageCreatedResponse> = this.constructorRef
        ?: WebSocketMessageCreatedResponse::class.java.getDeclaredConstructor(MessageResponse::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Here the mask can only be -1, which tells the synthetic constructor to use the default for
    // content; the trailing null fills the marker parameter.
    return localConstructor.newInstance(content, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: WebSocketMessageCreatedResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    nullableMessageResponseAdapter.toJson(writer, value_.content)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(WebSocketMessageCreatedResponse)"
}
