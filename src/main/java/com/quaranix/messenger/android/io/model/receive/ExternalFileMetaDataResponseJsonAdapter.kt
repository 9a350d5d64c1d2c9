/*
 * Reads and writes ExternalFileMetaDataResponse as a JSON object with one key, webViewLink. With
 * only one property, fromJson keeps no record of which keys appeared. It calls the constructor
 * after every object and leaves webViewLink null when the key is missing.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class ExternalFileMetaDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ExternalFileMetaDataResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("webViewLink")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "webViewLink")

  override fun fromJson(reader: JsonReader): ExternalFileMetaDataResponse? {
    reader.beginObject()

    var webViewLink: String? = null
    while(reader.hasNext()) {
      when(reader.selectName(options)) {
        0 -> {
          webViewLink = nullableStringAdapter.fromJson(reader)
        }

        -1 -> {
          // selectName leaves an unmatched name unread, so both the name and its value are skipped
          // before moving to the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ExternalFileMetaDataResponse(webViewLink)
  }

  override fun toJson(writer: JsonWriter, value_: ExternalFileMetaDataResponse?) {
    // A null value throws a NullPointerException here instead of being written as JSON null.
    val value: ExternalFileMetaDataResponse = Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")!!
    writer.beginObject()
    writer.name("webViewLink")
    nullableStringAdapter.toJson(writer, value.webViewLink)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(ExternalFileMetaDataResponse)"
  }
}
