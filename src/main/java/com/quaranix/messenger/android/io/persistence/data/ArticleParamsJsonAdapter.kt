/*
 * Converts ArticleParams to and from a JSON object for Moshi, using one shared nullable string
 * adapter for all eight fields. fromJson never rejects a missing or null field, since none is
 * required. toJson writes every name in declaration order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ArticleParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleParams>() {
  
  /**
   * Positions 0 to 7 map to the when branches in fromJson, so the names and the branches must stay
   * in the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options
    .of("appSlug", "senderId", "senderSlug", "appId", "senderType", "appKey", "id", "slug")
    
  /**
   * The "appSlug" argument only labels the adapter; the same instance decodes all eight fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "appSlug")

  /**
   * Example: {"id":"7","id":"8","extra":1} returns id "8" because later keys overwrite earlier
   * ones, skips extra, and leaves the other seven fields null.
   */
  override fun fromJson(reader: JsonReader): ArticleParams {
    var appSlug: String? = null
    var senderId: String? = null
    var senderSlug: String? = null
    var appId: String? = null
    var senderType: String? = null
    var appKey: String? = null
    var id: String? = null
    var slug: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> { appSlug = nullableStringAdapter.fromJson(reader) }
        1 -> { senderId = nullableStringAdapter.fromJson(reader) }
        2 -> { senderSlug = nullableStringAdapter.fromJson(reader) }
        3 -> { appId = nullableStringAdapter.fromJson(reader) }
        4 -> { senderType = nullableStringAdapter.fromJson(reader) }
        5 -> { appKey = nullableStringAdapter.fromJson(reader) }
        6 -> { id = nullableStringAdapter.fromJson(reader) }
        7 -> { slug = nullableStringAdapter.fromJson(reader) }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, so an enclosing adapter such as ArticleTarget's resumes at its
    // next name.
    reader.endObject()
    return ArticleParams(
            appSlug = appSlug,
            senderId = senderId,
            senderSlug = senderSlug,
            appId = appId,
            senderType = senderType,
            appKey = appKey,
            id = id,
            slug = slug
    )
  }

  /**
   * Absent fields round-trip as nulls: each name is written with its null value, and the writer
   * decides whether nulls appear in the output.
   */
  override fun toJson(writer: JsonWriter, value_: ArticleParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appSlug")
    nullableStringAdapter.toJson(writer, value_.appSlug)
    writer.name("senderId")
    nullableStringAdapter.toJson(writer, value_.senderId)
    writer.name("senderSlug")
    nullableStringAdapter.toJson(writer, value_.senderSlug)
    writer.name("appId")
    nullableStringAdapter.toJson(writer, value_.appId)
    writer.name("senderType")
    nullableStringAdapter.toJson(writer, value_.senderType)
    writer.name("appKey")
    nullableStringAdapter.toJson(writer, value_.appKey)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("slug")
    nullableStringAdapter.toJson(writer, value_.slug)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ArticleParams)"
}
