/*
 * Converts between JSON objects and SendersResponse with Moshi, passing each field to a shared
 * Int, Boolean or list adapter built once from the Moshi instance given to the constructor.
 * fromJson reads keys in any order into nullable locals, matching names against a precomputed
 * options table. It builds the response only after the object ends, so every required field can be
 * checked at that point. toJson writes the same nine keys in a fixed order, and the senderItems
 * property uses the JSON key "content" in both directions.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Objects

class SendersResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SendersResponse>() {

    /**
     * The order of these keys sets the indices that selectName returns in fromJson, so reordering
     * these strings means renumbering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "totalElements",
        "totalPages",
        "last",
        "first",
        "size",
        "number",
        "numberOfElements",
        "sort",
        "content",
    )

    /**
     * One Int adapter serves all six integer fields, and a JSON null for any of them is rejected
     * by the checks in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "totalElements",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(
            Boolean::class.java,
            emptySet(),
            "last",
        )

    /**
     * This adapter is nullable because sort is the one field that may be absent or JSON null
     * without raising an error.
     */
    private val nullableListOfSortEntityAdapter: JsonAdapter<List<SortEntity>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                SortEntity::class.java,
            ),
            emptySet(),
            "sort",
        )

    /**
     * Built as a list of SenderItemResponse, so decoding each element is handed to that type's own
     * adapter.
     */
    private val listOfSenderItemResponseAdapter: JsonAdapter<List<SenderItemResponse>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                SenderItemResponse::class.java,
            ),
            emptySet(),
            "senderItems",
        )

    override fun toString(): String = "GeneratedJsonAdapter(SendersResponse)"

    /**
     * Each local stays null until its key is read, and if a key appears twice the later value
     * overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): SendersResponse {
        var totalElements: Int? = null
        var totalPages: Int? = null
        var last: Boolean? = null
        var first: Boolean? = null
        var size: Int? = null
        var number: Int? = null
        var numberOfElements: Int? = null
        var sort: List<SortEntity>? = null
        var senderItems: List<SenderItemResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 to 8 for a known key and -1 for any other, so {"extra":1} takes
            // the -1 branch.
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null for a required field throws at once here, while an
                    // absent key is only caught after the loop.
                    totalElements = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "totalElements",
                            "totalElements",
                            reader,
                        )
                }

                1 -> totalPages = intAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "totalPages",
                        "totalPages",
                        reader,
                    )

                2 -> last = booleanAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "last",
                        "last",
                        reader,
                    )

                3 -> first = booleanAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "first",
                        "first",
                        reader,
                    )

                4 -> size = intAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "size",
                        "size",
                        reader,
                    )

                5 -> number = intAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "number",
                        "number",
                        reader,
                    )

                6 -> numberOfElements = intAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "numberOfElements",
                        "numberOfElements",
                        reader,
                    )

                // There is no null check, so a JSON null and a missing "sort" key both leave sort
                // null in the result.
                7 -> sort = nullableListOfSortEntityAdapter.fromJson(reader)

                // Index 8 is the JSON key "content", and the error reports both the property name
                // and that key.
                8 -> senderItems = listOfSenderItemResponseAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "senderItems",
                        "content",
                        reader,
                    )

                -1 -> {
                    // An unknown key's name and value are both consumed, which leaves the reader
                    // positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                else -> {
                    //NO-OP
                }
            }
        }
        // Closing the object must come before construction, and missing required fields then
        // throw: an object without "size" fails with a missing-property error even when every
        // other field is present.
        reader.endObject()
        return SendersResponse(
            totalElements = totalElements ?: throw com.squareup.moshi.internal.Util.missingProperty(
                "totalElements",
                "totalElements",
                reader,
            ),
            totalPages = totalPages ?: throw com.squareup.moshi.internal.Util.missingProperty(
                "totalPages",
                "totalPages",
                reader,
            ),
            last = last ?: throw com.squareup.moshi.internal.Util.missingProperty(
                "last",
                "last",
                reader,
            ),
            first = first ?: throw com.squareup.moshi.internal.Util.missingProperty(
                "first",
                "first",
                reader,
            ),
            size = size ?: throw com.squareup.moshi.internal.Util.missingProperty(
                "size",
                "size",
                reader,
            ),
            number = number ?: throw com.squareup.moshi.internal.Util.missingProperty(
                "number",
                "number",
                reader,
            ),
            numberOfElements = numberOfElements ?: throw com.squareup.moshi.internal.Util.missingProperty(
                "numberOfElements",
                "numberOfElements",
                reader,
            ),
            sort = sort,
            senderItems = senderItems ?: throw com.squareup.moshi.internal.Util.missingProperty(
                "senderItems",
                "content",
                reader,
            ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SendersResponse?,
    ) {
        // A null value is rejected with a NullPointerException, so writing nulls requires wrapping
        // this adapter with nullSafe.
        val value = Objects.requireNonNull<SendersResponse>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("totalElements")
        intAdapter.toJson(writer, value.totalElements)
        writer.name("totalPages")
        intAdapter.toJson(writer, value.totalPages)
        writer.name("last")
        booleanAdapter.toJson(writer, value.last)
        writer.name("first")
        booleanAdapter.toJson(writer, value.first)
        writer.name("size")
        intAdapter.toJson(writer, value.size)
        writer.name("number")
        intAdapter.toJson(writer, value.number)
        writer.name("numberOfElements")
        intAdapter.toJson(writer, value.numberOfElements)
        writer.name("sort")
        nullableListOfSortEntityAdapter.toJson(writer, value.sort)
        // senderItems is written under "content", the same key fromJson reads, so the output can
        // be parsed back.
        writer.name("content")
        listOfSenderItemResponseAdapter.toJson(writer, value.senderItems)
        writer.endObject()
    }
}
