/*
 * Converts FileParentResponse to and from a JSON object with keys id, displayName and parent.
 * fromJson keeps each known key in a local, skips other keys, and builds the object only after
 * endObject, so id and displayName must be present and non-null while parent may be absent or
 * null. parent goes through Moshi's adapter for the same type, so a chain of parents nests
 * recursively until one is null. toJson writes all three keys in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FileParentResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FileParentResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "displayName", "parent")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableFileParentResponseAdapter: JsonAdapter<FileParentResponse?> =
      moshi.adapter(FileParentResponse::class.java, emptySet(), "parent")

  @Suppress("NullableProblems")
  override fun fromJson(reader: JsonReader): FileParentResponse {
    var id: String? = null
    var displayName: String? = null
    var parent: FileParentResponse? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching index in options, or -1 for any other key, whose name and
      // value are then skipped.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
          continue
        }
        // An explicit null throws here at once, a missing key throws only after the loop, and a
        // repeated key keeps its last value.
        0 -> id = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> displayName = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("displayName", "displayName", reader)
        2 -> parent = nullableFileParentResponseAdapter.fromJson(reader)
        else -> Unit
      }
    }
    reader.endObject()
    return FileParentResponse(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      displayName = displayName ?: throw Util.missingProperty("displayName", "displayName", reader),
      parent = parent
    )
  }

  override fun toJson(writer: JsonWriter, value: FileParentResponse?) {
    if (value == null) {
      throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("displayName")
    stringAdapter.toJson(writer, value.displayName)
    writer.name("parent")
    nullableFileParentResponseAdapter.toJson(writer, value.parent)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(FileParentResponse)"
}
