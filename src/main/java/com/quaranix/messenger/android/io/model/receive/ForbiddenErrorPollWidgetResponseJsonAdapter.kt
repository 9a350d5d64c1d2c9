/*
 * Maps ForbiddenErrorPollWidgetResponse to and from a JSON object where errorStatus is required
 * and message is optional. fromJson loops over the keys, skipping unknown ones, and checks
 * errorStatus twice: an explicit null fails while it is read, and an absent key fails after
 * endObject when the object is built.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ForbiddenErrorPollWidgetResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ForbiddenErrorPollWidgetResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("errorStatus", "message")

  /**
   * The non-null String adapter still returns null for a JSON null, and the caller turns that into
   * an unexpectedNull error.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "errorStatus")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  @Suppress("NullableProblems")
  override fun fromJson(reader: JsonReader): ForbiddenErrorPollWidgetResponse {
    var errorStatus: String? = null
    var message: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
          continue
        }
        0 -> errorStatus = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("errorStatus", "errorStatus", reader)
        1 -> message = nullableStringAdapter.fromJson(reader)
        else -> Unit
      }
    }
    reader.endObject()
    // Example: {"message":"x"} arrives here with errorStatus null and throws missingProperty,
    // while {"errorStatus":"DENIED"} yields message null.
    return ForbiddenErrorPollWidgetResponse(
      errorStatus = errorStatus ?: throw Util.missingProperty("errorStatus", "errorStatus",
          reader),
      message = message
    )
  }

  override fun toJson(writer: JsonWriter, value: ForbiddenErrorPollWidgetResponse?) {
    if (value == null) {
      throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errorStatus")
    stringAdapter.toJson(writer, value.errorStatus)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ForbiddenErrorPollWidgetResponse)"
}
