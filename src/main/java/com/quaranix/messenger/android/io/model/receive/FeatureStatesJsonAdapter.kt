/*
 * Converts FeatureStates to and from a JSON object with license and analytics keys. fromJson
 * decodes each matched key with one shared nullable Boolean adapter and skips all other keys. It
 * then builds FeatureStates from whatever it read, while toJson writes both keys in that order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class FeatureStatesJsonAdapter (
    moshi: Moshi
) : JsonAdapter<FeatureStates>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("license", "analytics")
    /**
     * Boolean's boxed type lets JSON null decode to null; the same adapter serves both keys, and
     * "license" is passed only as its field name.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "license")

    override fun fromJson(reader: JsonReader): FeatureStates? {
        reader.beginObject()

        var license: Boolean? = null

        var analytics: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    license = nullableBooleanAdapter.fromJson(reader)
                }
                1 ->
                    analytics = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key leaves its flag null, so {"license":true} yields FeatureStates(license =
        // true, analytics = null).
        return FeatureStates(
            license = license,
            analytics = analytics
        )
    }

    override fun toJson(writer: JsonWriter, value_: FeatureStates?) {
        // A null value throws a NullPointerException rather than writing JSON null.
        val value: FeatureStates = Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")!!
        writer.beginObject()
        writer.name("license")
        nullableBooleanAdapter.toJson(writer, value.license)

        writer.name("analytics")
        nullableBooleanAdapter.toJson(writer, value.analytics)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(FeatureStates)"
    }
}
