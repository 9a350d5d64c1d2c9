/*
 * Reads and writes ForbiddenErrorResponse with Moshi. Field names are matched through a prebuilt
 * options table, and values go to adapters fetched once in the constructor. fromJson collects
 * values into locals in any key order and builds the object only after the closing brace, so a
 * missing errorCode is detected at the end.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ForbiddenErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ForbiddenErrorResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("errorCode", "blockingTimeLeft")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "errorCode")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "blockingTimeLeft")

  override fun fromJson(reader: JsonReader): ForbiddenErrorResponse {
    var errorCode: String? = null
    var blockingTimeLeft: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The index follows the order of names in options, so reordering that list requires changing
      // these branches to match.
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once; an absent key instead fails after endObject.
        0 -> errorCode = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("errorCode", "errorCode", reader)
        // An explicit null and an absent key both leave blockingTimeLeft null, which the model's
        // getters turn into 0.
        1 -> blockingTimeLeft = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ForbiddenErrorResponse(
        errorCode = errorCode ?: throw Util.missingProperty("errorCode", "errorCode", reader),
        blockingTimeLeft = blockingTimeLeft
     )
  }

  /**
   * Both keys are always emitted, in a fixed order that does not depend on the input.
   */
  override fun toJson(writer: JsonWriter, value_: ForbiddenErrorResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errorCode")
    stringAdapter.toJson(writer, value_.errorCode)
    writer.name("blockingTimeLeft")
    nullableLongAdapter.toJson(writer, value_.blockingTimeLeft)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ForbiddenErrorResponse)"
}
