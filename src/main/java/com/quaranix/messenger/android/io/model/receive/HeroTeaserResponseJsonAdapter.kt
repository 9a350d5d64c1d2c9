/*
 * Converts HeroTeaserResponse to and from a JSON object with the single key topic, whose value is
 * handled by the HeroTeaser adapter that Moshi supplies.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class HeroTeaserResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HeroTeaserResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("topic")

  private val nullableHeroTeaserAdapter: JsonAdapter<HeroTeaser?> =
      moshi.adapter(HeroTeaser::class.java, emptySet(), "topic")

  override fun fromJson(reader: JsonReader): HeroTeaserResponse {
    var topic: HeroTeaser? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing topic and an explicit JSON null both leave topic null, and keys other than
        // topic are skipped along with their values.
        0 -> topic = nullableHeroTeaserAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HeroTeaserResponse(
        topic = topic,
    )
  }

  override fun toJson(writer: JsonWriter, value_: HeroTeaserResponse?) {
    // Null input is rejected, and topic is written even when its value is null.
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("topic")
    nullableHeroTeaserAdapter.toJson(writer, value_.topic)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(HeroTeaserResponse)"
}
