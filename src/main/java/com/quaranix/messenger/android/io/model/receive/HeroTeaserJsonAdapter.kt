/*
 * Reads and writes HeroTeaser as a JSON object with the keys id, topTeaser, teasers, title and
 * lastModified. Each value goes through an adapter obtained from the Moshi instance at
 * construction. fromJson collects the values into locals and tracks in an int mask whether teasers
 * appeared. It then builds the object either directly or through a reflected constructor that
 * fills in defaults. toJson writes all five keys in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.quaranix.messenger.android.io.persistence.data.TeaserSlide
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class HeroTeaserJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HeroTeaser>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson must follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "topTeaser", "teasers", "title",
      "lastModified")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableTeaserSlideAdapter: JsonAdapter<TeaserSlide?> =
      moshi.adapter(TeaserSlide::class.java, emptySet(), "topTeaser")

  private val listOfTeaserSlideAdapter: JsonAdapter<List<TeaserSlide>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TeaserSlide::class.java),
      emptySet(), "teasers")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  @Volatile
  private var constructorRef: Constructor<HeroTeaser>? = null

  override fun fromJson(reader: JsonReader): HeroTeaser {
    var id: String? = null
    var topTeaser: TeaserSlide? = null
    var teasers: List<TeaserSlide>? = null
    var title: String? = null
    var lastModified: String? = null
    // Bit 2 is cleared once "teasers" has been read; set bits select default values
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          // id is required: a JSON null stops parsing here, while an absent key is reported only
          // after the object has ended.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> topTeaser = nullableTeaserSlideAdapter.fromJson(reader)
        2 -> {
          teasers = listOfTeaserSlideAdapter.fromJson(reader)
          if (teasers == null) {
            throw Util.unexpectedNull("teasers", "teasers", reader)
          }
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> title = nullableStringAdapter.fromJson(reader)
        4 -> lastModified = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Starting from -1, clearing bit 2 gives -5, so this branch runs exactly when teasers was
    // present and calls the primary constructor with every value.
    return if (mask0 == -5) {
      HeroTeaser(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          topTeaser = topTeaser,
          title = title,
          lastModified = lastModified,
          teasers = teasers as List<TeaserSlide>)
    } else {
      // Use the synthetic constructor so that missing properties get their default values
      val localConstructor: Constructor<HeroTeaser> = this.constructorRef
          ?: HeroTeaser::class.java.getDeclaredConstructor(String::class.java,
              TeaserSlide::class.java, List::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Arguments follow the declared parameter order, then the mask, then null for the marker
      // parameter. The mask is -1 here because teasers was absent, and its set bits tell the
      // constructor which parameters take their defaults.
      localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          topTeaser,
          teasers,
          title,
          lastModified,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: HeroTeaser?) {
    // Null input is rejected, and each key is written in the same order the reader's options list
    // them.
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("topTeaser")
    nullableTeaserSlideAdapter.toJson(writer, value_.topTeaser)
    writer.name("teasers")
    listOfTeaserSlideAdapter.toJson(writer, value_.teasers)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("lastModified")
    nullableStringAdapter.toJson(writer, value_.lastModified)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(HeroTeaser)"
}
