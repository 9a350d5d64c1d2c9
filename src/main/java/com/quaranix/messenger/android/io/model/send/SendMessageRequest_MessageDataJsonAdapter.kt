/*
 * Maps the message-data part of a send-message request to and from a JSON object with a single
 * "message" string. Unknown keys are skipped and a repeated key keeps its last value. Both a JSON
 * null and an absent key raise an error, so {} or {"message":null} never yields a MessageData.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SendMessageRequest_MessageDataJsonAdapter(moshi: Moshi) :
  JsonAdapter<SendMessageRequest.MessageData>() {

  private val options: Options = Options.of("message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(), "message")

  override fun fromJson(reader: JsonReader): SendMessageRequest.MessageData {
    var message: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This check sits here rather than in the loop because only after endObject is it known that
    // the key never appeared.
    return SendMessageRequest.MessageData(
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SendMessageRequest.MessageData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SendMessageRequest.MessageData)"
}
