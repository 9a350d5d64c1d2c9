/*
 * Reads and writes FileResponse as a JSON object with keys fileId and senderId. Either key may be
 * missing or null and then becomes null, and other keys are skipped, so decoding fails only on
 * malformed JSON or a value that is not a string.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FileResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FileResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fileId", "senderId")

  /**
   * One String adapter serves both fields because they share a type and have no qualifier
   * annotations.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "fileId")

  @Suppress("NullableProblems")
  override fun fromJson(reader: JsonReader): FileResponse {
    var fileId: String? = null
    var senderId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
          continue
        }
        0 -> fileId = nullableStringAdapter.fromJson(reader)
        1 -> senderId = nullableStringAdapter.fromJson(reader)
        else -> Unit
      }
    }
    reader.endObject()
    return FileResponse(
      fileId = fileId,
      senderId = senderId
    )
  }

  override fun toJson(writer: JsonWriter, value: FileResponse?) {
    // toJson rejects a null object itself; wrapping the adapter with nullSafe() writes JSON null
    // instead.
    if (value == null) {
      throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fileId")
    nullableStringAdapter.toJson(writer, value.fileId)
    writer.name("senderId")
    nullableStringAdapter.toJson(writer, value.senderId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(FileResponse)"
}
