/*
 * Converts ImageUrls to and from a JSON object with the string keys cover and avatar, both handled
 * by a single nullable String adapter.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ImageUrlsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ImageUrls>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cover", "avatar")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "cover")

  override fun fromJson(reader: JsonReader): ImageUrls {
    var cover: String? = null
    var avatar: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An absent key and an explicit null both give null, which matches ImageUrls, whose
        // properties have no defaults, so no mask is kept.
        0 -> cover = nullableStringAdapter.fromJson(reader)
        1 -> avatar = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ImageUrls(
        cover = cover,
        avatar = avatar,
    )
  }

  override fun toJson(writer: JsonWriter, value_: ImageUrls?) {
    // Null input is rejected, and both keys are written even when null, in the same order the
    // reader's options list them.
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("cover")
    nullableStringAdapter.toJson(writer, value_.cover)
    writer.name("avatar")
    nullableStringAdapter.toJson(writer, value_.avatar)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ImageUrls)"
}
