/*
 * Converts NewTimelineItemsResponse<T> with one required page key. It hands the page value to an
 * adapter built for the single type argument it is given. fromJson requires page to be present and
 * non-null and skips any other key. toJson writes only page.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Type

class NewTimelineItemsResponseJsonAdapter<T>(
    moshi: Moshi,
    types: Array<out Type>,
) : JsonAdapter<NewTimelineItemsResponse<T>>() {
    init {
        // Construction fails with IllegalArgumentException unless exactly one type is given,
        // because types[0] below needs it.
        require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("page")
    private val pageAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "page")

    @Suppress("TooGenericExceptionCaught")
    override fun fromJson(reader: JsonReader): NewTimelineItemsResponse<T> {
        reader.beginObject()

        var page: T? = null
        // This separate flag is needed because page is typed T? and null cannot mark absence. A
        // present null has already thrown at the read above.
        var page_set = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    page = pageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "page", "page", reader,
                    )
                    page_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An object without page fails through Util.missingProperty. The cast below only satisfies
        // the compiler, since T is erased at runtime.
        if (page_set) {
            @Suppress("UNCHECKED_CAST")
            return NewTimelineItemsResponse<T>(
                page = page as T,
            )
        } else {
            throw Util.missingProperty("page", "page", reader)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: NewTimelineItemsResponse<T>?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        pageAdapter.toJson(writer, value.page)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NewTimelineItemsResponse)"
}
