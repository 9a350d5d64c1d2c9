/*
 * Converts an attachment entry of a send-message request between JSON and
 * SendMessageRequest.Attachment. Reading matches each key against a fixed option list and keeps
 * the last value seen for each known key. It builds the object only after the closing brace, so
 * all three string properties must be present and non-null. Writing emits uid, contentType and
 * name in that fixed order, whatever order they were read in.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SendMessageRequest_AttachmentJsonAdapter(moshi: Moshi) :
  JsonAdapter<SendMessageRequest.Attachment>() {
  /**
   * The indices here are what selectName returns, so this order must stay in step with the 0, 1
   * and 2 branches below.
   */
  private val options: Options = Options.of("uid", "contentType", "name")

  /**
   * One String adapter serves all three properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(), "uid")

  override fun fromJson(reader: JsonReader): SendMessageRequest.Attachment {
    var uid: String? = null
    var contentType: String? = null
    var name: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // For {"uid":"a","size":3,"name":"b"} this yields 0, -1, 2. The size entry is skipped, and
      // the absent contentType fails when the object is constructed.
      when (reader.selectName(options)) {
        0 -> uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid",
            reader)
        1 -> contentType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "contentType", "contentType", reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SendMessageRequest.Attachment(
        uid = uid ?: throw Util.missingProperty("uid", "uid", reader),
        contentType = contentType ?: throw Util.missingProperty("contentType", "contentType",
            reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SendMessageRequest.Attachment?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uid")
    stringAdapter.toJson(writer, value_.uid)
    writer.name("contentType")
    stringAdapter.toJson(writer, value_.contentType)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SendMessageRequest.Attachment)"
}
