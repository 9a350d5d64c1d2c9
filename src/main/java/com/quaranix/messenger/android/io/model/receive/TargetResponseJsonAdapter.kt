/*
 * Converts TargetResponse to and from JSON and hands the nested params object to a
 * TargetParamsResponse adapter taken from the same Moshi instance. Parsing params therefore goes
 * through that type's own checks for required fields. Name and params are both required: fromJson
 * throws on a null value as soon as it is read, and on a missing key after the whole object is
 * consumed.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import app.mapping.JsonAdapterHelper

public class TargetResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TargetResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "params")

  private val stringAdapter: JsonAdapter<String> =
      JsonAdapterHelper.createAdapter(moshi, String::class.java, "name",
      "moshi.adapter(String::cl…emptySet(),\n      \"name\")")

  /**
   * Resolved once here and reused, so a fromJson or toJson call does not look the adapter up
   * again.
   */
  private val targetParamsResponseAdapter: JsonAdapter<TargetParamsResponse> =
      JsonAdapterHelper.createAdapter(moshi, TargetParamsResponse::class.java, "params",
      "moshi.adapter(TargetPara…va, emptySet(), \"params\")")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TargetResponse").append(')') }

  public override fun fromJson(reader: JsonReader): TargetResponse {
    var name: String? = null
    var params: TargetParamsResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> params = targetParamsResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("params", "params", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including a nested object or array, so extra keys
          // do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TargetResponse(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        params = params ?: throw Util.missingProperty("params", "params", reader)
      )
  }

  public override fun toJson(writer: JsonWriter, value_: TargetResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("params")
    targetParamsResponseAdapter.toJson(writer, value_.params)
    writer.endObject()
  }
}
