/*
 * Converts LatestBlogArticleListRequest to and from a JSON object with Moshi, one key per
 * constructor property. The constructor gets one delegate adapter per property type from the
 * supplied Moshi. The Options table fixes the key names, and their positions 0 to 5 are the branch
 * numbers in fromJson. fromJson collects values into local nullable variables, then builds the
 * object, failing when appIds, count or sourceSelection is absent or null; toJson writes all six
 * keys in declaration order.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LatestBlogArticleListRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LatestBlogArticleListRequest>() {
    /**
     * Order matters: selectName returns the position of the matched name in this list, so
     * inserting a name shifts every branch number in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appIds",
            "count",
            "sourceSelection",
            "onlySubscribed",
            "onlyAutoSubscribed",
            "hashtagLabels")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
                    "appIds")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "sourceSelection"
    )

    /**
     * javaObjectType asks for the boxed Boolean so the adapter can read and write JSON null; both
     * optional flags share it.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
        "onlySubscribed"
    )

    /**
     * Same element type as listOfStringAdapter, but typed nullable so a null hashtagLabels is
     * accepted instead of rejected.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
                    "hashtagLabels")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("LatestBlogArticleListRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): LatestBlogArticleListRequest {
        // Each local starts as null, so after the loop null means the key never appeared; a
        // repeated key simply overwrites the earlier value.
        var appIds: List<String>? = null
        var count: Int? = null
        var sourceSelection: String? = null
        var onlySubscribed: Boolean? = null
        var onlyAutoSubscribed: Boolean? = null
        var hashtagLabels: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key fails here, at the value, while a key
                // that is missing altogether fails only after the loop.
                0 -> appIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appIds", "appIds", reader)
                1 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                2 -> sourceSelection = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceSelection", "sourceSelection", reader)
                3 -> onlySubscribed = nullableBooleanAdapter.fromJson(reader)
                4 -> onlyAutoSubscribed = nullableBooleanAdapter.fromJson(reader)
                5 -> hashtagLabels = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"appIds":[],"count":5} reaches this point with sourceSelection still null, so
        // missingProperty throws instead of building the object; the three optional fields pass
        // through as null.
        return LatestBlogArticleListRequest(
                appIds = appIds ?: throw Util.missingProperty("appIds", "appIds", reader),
                count = count ?: throw Util.missingProperty("count", "count", reader),
                sourceSelection = sourceSelection ?: throw Util.missingProperty("sourceSelection", "sourceSelection", reader),
                onlySubscribed = onlySubscribed,
                onlyAutoSubscribed = onlyAutoSubscribed,
                hashtagLabels = hashtagLabels
        )
    }

    override fun toJson(writer: JsonWriter, value_: LatestBlogArticleListRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appIds")
        listOfStringAdapter.toJson(writer, value_.appIds)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("sourceSelection")
        stringAdapter.toJson(writer, value_.sourceSelection)
        // Null flags are handed to the writer as JSON null; whether the key then appears in the
        // output depends on the writer's serializeNulls setting.
        writer.name("onlySubscribed")
        nullableBooleanAdapter.toJson(writer, value_.onlySubscribed)
        writer.name("onlyAutoSubscribed")
        nullableBooleanAdapter.toJson(writer, value_.onlyAutoSubscribed)
        writer.name("hashtagLabels")
        nullableListOfStringAdapter.toJson(writer, value_.hashtagLabels)
        writer.endObject()
    }
}
