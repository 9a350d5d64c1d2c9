/*
 * Converts TimeTrackingRequest to and from a JSON object holding a time string and a nested
 * payload object. The nested part is handed to the adapter Moshi supplies for
 * TimeTrackingPayloadRequest, so that adapter's key rules apply inside payload. This class only
 * checks that payload is present and not null. Unknown top-level keys are skipped, and the last
 * value of a repeated key wins.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TimeTrackingRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TimeTrackingRequest>() {
  private val options: Options = Options.of("time", "payload")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(), "time")

  /**
   * Fetched once at construction, so each read and write reuses it instead of asking Moshi per
   * call.
   */
  private val timeTrackingPayloadRequestAdapter: JsonAdapter<TimeTrackingPayloadRequest> =
      moshi.adapter(TimeTrackingPayloadRequest::class.java, emptySet(), "payload")

  override fun fromJson(reader: JsonReader): TimeTrackingRequest {
    var time: String? = null
    var payload: TimeTrackingPayloadRequest? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time",
            reader)
        // A payload such as {"from":"a"} fails inside the nested adapter before this null check,
        // and the error carries the nested reader path.
        1 -> payload = timeTrackingPayloadRequestAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("payload", "payload", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TimeTrackingRequest(
        time = time ?: throw Util.missingProperty("time", "time", reader),
        payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TimeTrackingRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time")
    stringAdapter.toJson(writer, value_.time)
    writer.name("payload")
    timeTrackingPayloadRequestAdapter.toJson(writer, value_.payload)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TimeTrackingRequest)"
}
