/*
 * Converts FirebasePayload to and from a JSON object with five optional keys, handing each value
 * to Moshi's adapter for its type. fromJson keeps each recognized key in a local, skips unknown
 * keys, and after endObject builds the payload with null for every missing key, so an empty object
 * {} yields a payload that is all nulls. toJson writes the five keys in a fixed order, and the
 * writer's serializeNulls setting decides whether null values are written or dropped.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FirebasePayloadJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FirebasePayload>() {
  private val options: JsonReader.Options = JsonReader.Options.of("eventType", "target", "badgeCount", "affectedObjects",
      "localization")

  private val nullableEventTypeAdapter: JsonAdapter<EventType?> =
      moshi.adapter(EventType::class.java, emptySet(), "eventType")

  private val nullableTargetAdapter: JsonAdapter<Target?> =
      moshi.adapter(Target::class.java, emptySet(), "target")

  /**
   * Int::class.javaObjectType asks for the boxed Integer adapter, so a JSON null badgeCount
   * decodes to null instead of failing as a primitive int would.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "badgeCount")

  /**
   * Types.newParameterizedType keeps the Target element type, so list entries decode as Target
   * objects rather than untyped maps.
   */
  private val nullableArrayListOfTargetAdapter: JsonAdapter<ArrayList<Target>?> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Target::class.java),
      emptySet(), "affectedObjects")

  private val nullableLocalizationAdapter: JsonAdapter<Localization?> =
      moshi.adapter(Localization::class.java, emptySet(), "localization")

  @Suppress("NullableProblems")
  override fun fromJson(reader: JsonReader): FirebasePayload {
    var eventType: EventType? = null
    var target: Target? = null
    var badgeCount: Int? = null
    var affectedObjects: ArrayList<Target>? = null
    var localization: Localization? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice keeps the last value read.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
          continue
        }
        0 -> eventType = nullableEventTypeAdapter.fromJson(reader)
        1 -> target = nullableTargetAdapter.fromJson(reader)
        2 -> badgeCount = nullableIntAdapter.fromJson(reader)
        3 -> affectedObjects = nullableArrayListOfTargetAdapter.fromJson(reader)
        4 -> localization = nullableLocalizationAdapter.fromJson(reader)
        else -> Unit
      }
    }
    reader.endObject()
    return FirebasePayload(
      eventType = eventType,
      target = target,
      badgeCount = badgeCount,
      affectedObjects = affectedObjects,
      localization = localization
    )
  }

  override fun toJson(writer: JsonWriter, value: FirebasePayload?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventType")
    nullableEventTypeAdapter.toJson(writer, value.eventType)
    writer.name("target")
    nullableTargetAdapter.toJson(writer, value.target)
    writer.name("badgeCount")
    nullableIntAdapter.toJson(writer, value.badgeCount)
    writer.name("affectedObjects")
    nullableArrayListOfTargetAdapter.toJson(writer, value.affectedObjects)
    writer.name("localization")
    nullableLocalizationAdapter.toJson(writer, value.localization)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(FirebasePayload)"
}
