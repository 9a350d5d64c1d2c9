/*
 * Maps TargetParamsResponse to and from a JSON object with the keys id, senderId, libraryId and
 * parentId. One non-null String adapter serves the three required ids, and a nullable one serves
 * parentId. fromJson fills local variables in any key order and checks for missing required keys
 * only once the object is closed.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import app.mapping.JsonAdapterHelper

public class TargetParamsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TargetParamsResponse>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is id, 1 is senderId, 2 is
   * libraryId and 3 is parentId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "senderId", "libraryId", "parentId")

  private val stringAdapter: JsonAdapter<String> =
      JsonAdapterHelper.createAdapter(moshi, String::class.java, "id",
      "moshi.adapter(String::cl…, emptySet(),\n      \"id\")")

  private val nullableStringAdapter: JsonAdapter<String?> =
      JsonAdapterHelper.createAdapter(moshi, String::class.java, "parentId",
      "moshi.adapter(String::cl…  emptySet(), \"parentId\")")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("TargetParamsResponse").append(')') }

  public override fun fromJson(reader: JsonReader): TargetParamsResponse {
    var id: String? = null
    var senderId: String? = null
    var libraryId: String? = null
    var parentId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For example, {"id":null} throws here, while an input that lacks id throws only after
        // endObject.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> senderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("senderId", "senderId",
            reader)
        2 -> libraryId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("libraryId", "libraryId",
            reader)
        // parentId accepts null, and leaving it out also leaves it null, so both inputs give the
        // same object.
        3 -> parentId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TargetParamsResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        senderId = senderId ?: throw Util.missingProperty("senderId", "senderId", reader),
        libraryId = libraryId ?: throw Util.missingProperty("libraryId", "libraryId", reader),
        parentId = parentId
      )
  }

  public override fun toJson(writer: JsonWriter, value_: TargetParamsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("senderId")
    stringAdapter.toJson(writer, value_.senderId)
    writer.name("libraryId")
    stringAdapter.toJson(writer, value_.libraryId)
    // The parentId key is always written, and whether a null value appears in the output depends
    // on the writer's serializeNulls setting.
    writer.name("parentId")
    nullableStringAdapter.toJson(writer, value_.parentId)
    writer.endObject()
  }
}
