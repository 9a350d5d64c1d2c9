/*
 * Converts AppTimelineData to and from a JSON object for Moshi. fromJson reads fields in any order
 * into local nullable holders, then checks which ones must be present when it builds the object.
 * toJson writes all nine names in a fixed order. The four required fields (id, created, modified,
 * key) fail on an explicit null and on absence, while the five optional ones default to null.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.AppSettingsResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppTimelineDataJsonAdapter(moshi: Moshi) : JsonAdapter<AppTimelineData>() {
  /**
   * The index order here must match the when branches in fromJson, because selectName returns the
   * position; reordering the names without the branches would fill the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "created",
      "modified", "key", "name", "displayName", "senderId", "slug", "settings")

  /**
   * Shared by id and key; non-null is enforced at each read by the Elvis throw, not by the adapter
   * itself.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Backs both created and modified as a primitive long.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "created")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableAppSettingsResponseAdapter: JsonAdapter<AppSettingsResponse?> =
      moshi.adapter(AppSettingsResponse::class.java, emptySet(), "settings")

  /**
   * Example: {"id":"a","created":1,"modified":2,"key":"k","x":true} yields null name, displayName,
   * senderId, slug and settings, and x is skipped; a repeated name overwrites the earlier value,
   * so the last one wins.
   */
  override fun fromJson(reader: JsonReader): AppTimelineData {
    var id: String? = null
    var created: Long? = null
    var modified: Long? = null
    var key: String? = null
    var name: String? = null
    var displayName: String? = null
    var senderId: String? = null
    var slug: String? = null
    var settings: AppSettingsResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An input of "id":null fails here with unexpectedNull, before the loop finishes.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> created = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created", "created", reader)
        2 -> modified = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modified", "modified", reader)
        3 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        4 -> name = nullableStringAdapter.fromJson(reader)
        5 -> displayName = nullableStringAdapter.fromJson(reader)
        6 -> senderId = nullableStringAdapter.fromJson(reader)
        7 -> slug = nullableStringAdapter.fromJson(reader)
        8 -> settings = nullableAppSettingsResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so skipName must run first; this line then
          // drops a value of any type and leaves the reader at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent required fields surface here as missingProperty, so an object lacking key throws even
    // when every other field is valid.
    return AppTimelineData(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        created = created ?: throw Util.missingProperty("created", "created", reader),
        modified = modified ?: throw Util.missingProperty("modified", "modified", reader),
        key = key ?: throw Util.missingProperty("key", "key", reader),
        name = name,
        displayName = displayName,
        senderId = senderId,
        slug = slug,
        settings = settings
    )
  }

  /**
   * This method never omits a name; whether a null optional value appears in the output is up to
   * the writer.
   */
  override fun toJson(writer: JsonWriter, value_: AppTimelineData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("created")
    longAdapter.toJson(writer, value_.created)
    writer.name("modified")
    longAdapter.toJson(writer, value_.modified)
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("displayName")
    nullableStringAdapter.toJson(writer, value_.displayName)
    writer.name("senderId")
    nullableStringAdapter.toJson(writer, value_.senderId)
    writer.name("slug")
    nullableStringAdapter.toJson(writer, value_.slug)
    writer.name("settings")
    nullableAppSettingsResponseAdapter.toJson(writer, value_.settings)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AppTimelineData)"
}
