/*
 * Reads and writes Target as a JSON object with name and params keys. Two child adapters are built
 * once from the Moshi instance, one for String and one for the parameterized HashMap<String,
 * String> type. fromJson collects each key into a local nullable variable and only then builds
 * Target, so the key order in the input does not matter.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import app.mapping.JsonAdapterHelper
import app.mapping.ParameterizedJsonAdapterHelper

import java.util.HashMap

public class TargetJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Target>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "params")

  private val stringAdapter: JsonAdapter<String> =
      JsonAdapterHelper.createAdapter(moshi, String::class.java, "name",
      "moshi.adapter(String::cl…emptySet(),\n      \"name\")")

  /**
   * The parameterized type keeps both the key and the value type, so params decodes as a HashMap
   * of Strings rather than a raw map.
   */
  private val hashMapOfStringStringAdapter: JsonAdapter<HashMap<String, String>> =
      ParameterizedJsonAdapterHelper.createParameterizedAdapter(moshi, Types.newParameterizedType(HashMap::class.java,
      kotlin.String::class.java, kotlin.String::class.java), "params",
      "moshi.adapter(Types.newP…a), emptySet(), \"params\")")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("Target").append(')') }

  public override fun fromJson(reader: JsonReader): Target {
    var name: String? = null
    var params: HashMap<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A name that is present but null fails at once. A missing name fails only after
        // endObject, when the constructor arguments are checked.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> params = hashMapOfStringStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("params", "params", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Target(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        params = params ?: throw Util.missingProperty("params", "params", reader)
      )
  }

  public override fun toJson(writer: JsonWriter, value_: Target?) {
    // Both fields are written in a fixed order, name then params, whatever order the input had.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("params")
    hashMapOfStringStringAdapter.toJson(writer, value_.params)
    writer.endObject()
  }
}
