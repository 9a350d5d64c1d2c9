/*
 * Reads and writes NotificationTargetResponse with Moshi, handling the required name itself. The
 * nested params object is handed to the adapter Moshi resolves for
 * NotificationTargetParamsResponse. Unknown keys are skipped, and the result is built only after
 * the object closes.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NotificationTargetResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotificationTargetResponse>() {

	private val options = JsonReader.Options.of("name", "params")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

	/**
	 * Resolved from Moshi once at construction; any failure inside the nested object, such as a
	 * missing id, propagates and aborts this parse.
	 */
	private val nullableNotificationTargetParamsResponseAdapter: JsonAdapter<NotificationTargetParamsResponse?> =
			moshi.adapter(NotificationTargetParamsResponse::class.java,
					emptySet(), "params")

	override fun fromJson(reader: JsonReader): NotificationTargetResponse? {
		var name: String? = null
		var params: NotificationTargetParamsResponse? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// A JSON null for name fails immediately, whereas an absent name fails only after
				// endObject.
				0 -> name = stringAdapter.fromJson(reader)
				        ?: throw Util.unexpectedNull("name", "name", reader)
				// A params key that is absent or set to null both leave params null.
				1 -> params = nullableNotificationTargetParamsResponseAdapter.fromJson(reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return NotificationTargetResponse(
			name = name ?: throw Util.missingProperty("name", "name", reader),
			params = params
		)
	}

	/**
	 * Writes name then params; a null params goes through nullValue, so the writer's
	 * serializeNulls setting decides whether the key appears.
	 */
	override fun toJson(writer: JsonWriter, value: NotificationTargetResponse?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("name")
		stringAdapter.toJson(writer, value.name)
		writer.name("params")
		nullableNotificationTargetParamsResponseAdapter.toJson(writer, value.params)
		writer.endObject()
	}

	override fun toString(): String =
		"GeneratedJsonAdapter(NotificationTargetResponse)"
}
