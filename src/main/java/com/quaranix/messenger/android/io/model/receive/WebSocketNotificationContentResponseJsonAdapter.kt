/*
 * Reads and writes WebSocketNotificationContentResponse as a JSON object with one key,
 * notification, whose value goes through the nullable NotificationResponse adapter from Moshi.
 * Because the property is nullable, a missing key and an explicit JSON null both end as null, and
 * neither case throws here. Unknown keys are skipped.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WebSocketNotificationContentResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WebSocketNotificationContentResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("notification")

  private val nullableNotificationResponseAdapter: JsonAdapter<NotificationResponse?> =
      moshi.adapter<NotificationResponse?>(NotificationResponse::class.java, emptySet(),
      "notification")

  override fun fromJson(reader: JsonReader): WebSocketNotificationContentResponse {
    var notification: NotificationResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A later duplicate notification key replaces an earlier one.
        0 -> notification = nullableNotificationResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject must run before the result is built, so that the reader is left just past this
    // object for its caller.
    reader.endObject()
    return WebSocketNotificationContentResponse(
        notification = notification
    )
  }

  override fun toJson(writer: JsonWriter, value_: WebSocketNotificationContentResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("notification")
    nullableNotificationResponseAdapter.toJson(writer, value_.notification)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(WebSocketNotificationContentResponse)"
}
