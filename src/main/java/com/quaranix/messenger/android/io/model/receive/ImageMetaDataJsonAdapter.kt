/*
 * Converts ImageMetaData to and from a JSON object with the optional integer keys width and
 * height, both read and written through one nullable Int adapter. fromJson records in a bit mask
 * which keys it saw. When either key is missing, it builds the object through a cached reflected
 * constructor, so absent fields take the class defaults instead of a plain null.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ImageMetaDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ImageMetaData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("width", "height")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "width")

  @Volatile
  private var constructorRef: Constructor<ImageMetaData>? = null

  override fun fromJson(reader: JsonReader): ImageMetaData {
    var width: Int? = null
    var height: Int? = null
    // Bits 0 and 1 are cleared once "width" and "height" have been read
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          width = nullableIntAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so the null that was read is kept rather
          // than replaced by a default.
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          height = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0 and 1 cleared is -4, which is reached only when both keys were seen. With
    // only width present the mask is -2, and the else branch lets height take its default.
    return if (mask0 == -4) {
      ImageMetaData(
          width = width,
          height = height,
      )
    } else {
      // Use the synthetic constructor so that missing properties get their default values
      val localConstructor: Constructor<ImageMetaData> = this.constructorRef
          ?: ImageMetaData::class.java.getDeclaredConstructor(Int::class.javaObjectType,
              Int::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The mask passed here has a bit set for each key that was absent.
      localConstructor.newInstance(
          width,
          height,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ImageMetaData?) {
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("width")
    nullableIntAdapter.toJson(writer, value_.width)
    writer.name("height")
    nullableIntAdapter.toJson(writer, value_.height)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ImageMetaData)"
}
