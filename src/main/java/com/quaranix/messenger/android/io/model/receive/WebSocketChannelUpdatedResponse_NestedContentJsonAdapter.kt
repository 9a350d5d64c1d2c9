/*
 * Reads and writes NestedContent as a JSON object whose only handled key is messageChannel. That
 * value goes to the ChannelResponse adapter obtained from Moshi at construction. Other keys are
 * skipped, name and value together, and a repeated messageChannel overwrites the earlier one. The
 * object must be closed with endObject before the result is built.
 */
package com.quaranix.messenger.android.io.model.receive

import com.quaranix.messenger.android.io.model.receive.WebSocketChannelUpdatedResponse.NestedContent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WebSocketChannelUpdatedResponse_NestedContentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NestedContent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("messageChannel")

  private val channelResponseAdapter: JsonAdapter<ChannelResponse> =
      moshi.adapter<ChannelResponse>(ChannelResponse::class.java, emptySet(), "messageChannel")

  override fun fromJson(reader: JsonReader): NestedContent {
    var messageChannel: ChannelResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null from the channel adapter, such as a JSON null, throws unexpectedNull rather than
        // being stored.
        0 -> messageChannel = channelResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("messageChannel", "messageChannel", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NestedContent(
        messageChannel = messageChannel ?: throw Util.missingProperty("messageChannel",
            "messageChannel", reader)
    )
  }

  /**
   * A null value throws rather than being written as JSON null, so callers that need null output
   * must wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: NestedContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messageChannel")
    channelResponseAdapter.toJson(writer, value_.messageChannel)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(WebSocketChannelUpdatedResponse.NestedContent)"
}
