/*
 * Converts NotificationTargetParamsResponse to and from JSON with Moshi's streaming reader and
 * writer. fromJson walks the object key by key. It matches each name against a fixed options table
 * by index and stores the value in a local. It builds the data class only after endObject, so a
 * missing id is found only once the whole object is consumed. toJson writes all thirteen keys in
 * the table's order, and both directions share the two String adapters looked up once at
 * construction.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NotificationTargetParamsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotificationTargetParamsResponse>() {

    /**
     * The position of each name here is the index selectName returns, so it must match the when
     * branches below; for example, appSlug sits at index 3 and is handled by branch 3.
     */
    private val options = JsonReader.Options.of("id", "appId", "appKey", "appSlug", "senderId",
            "senderSlug", "senderType", "parentId", "libraryId", "commentId", "parentTargetId",
            "parentTargetType", "parentTargetAppId")

    /**
     * Used only for id; the String adapter can still return null for a JSON null, which fromJson
     * turns into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Same String type as stringAdapter, typed nullable so that the twelve optional fields accept
     * a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "appId")

    override fun fromJson(reader: JsonReader): NotificationTargetParamsResponse? {
        // Locals start null, so an absent key and an explicit JSON null end up the same for the
        // optional fields; a repeated key overwrites the earlier value.
        var id: String? = null
        var appId: String? = null
        var appKey: String? = null
        var appSlug: String? = null
        var senderId: String? = null
        var senderSlug: String? = null
        var senderType: String? = null
        var parentId: String? = null
        var libraryId: String? = null
        var commentId: String? = null
        var parentTargetId: String? = null
        var parentTargetType: String? = null
        var parentTargetAppId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for id fails at once with a JsonDataException naming the
                // property and the reader path.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> appId = nullableStringAdapter.fromJson(reader)
                2 -> appKey = nullableStringAdapter.fromJson(reader)
                3 -> appSlug = nullableStringAdapter.fromJson(reader)
                4 -> senderId = nullableStringAdapter.fromJson(reader)
                5 -> senderSlug = nullableStringAdapter.fromJson(reader)
                6 -> senderType = nullableStringAdapter.fromJson(reader)
                7 -> parentId = nullableStringAdapter.fromJson(reader)
                8 -> libraryId = nullableStringAdapter.fromJson(reader)
                9 -> commentId = nullableStringAdapter.fromJson(reader)
                10 -> parentTargetId = nullableStringAdapter.fromJson(reader)
                11 -> parentTargetType = nullableStringAdapter.fromJson(reader)
                12 -> parentTargetAppId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unrecognised key and its whole value, even a nested object or array, are
                    // consumed so that the loop stays aligned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after the object closes; an id that never appeared throws here, while
        // absent optional fields are passed as null.
        return NotificationTargetParamsResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            appId = appId,
            appKey = appKey,
            appSlug = appSlug,
            senderId = senderId,
            senderSlug = senderSlug,
            senderType = senderType,
            parentId = parentId,
            libraryId = libraryId,
            commentId = commentId,
            parentTargetId = parentTargetId,
            parentTargetType = parentTargetType,
            parentTargetAppId = parentTargetAppId
        )
    }

    /**
     * Writes every key even when its value is null; whether a null key is actually emitted is left
     * to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: NotificationTargetParamsResponse?) {
        // A null top-level value is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("appId")
        nullableStringAdapter.toJson(writer, value.appId)
        writer.name("appKey")
        nullableStringAdapter.toJson(writer, value.appKey)
        writer.name("appSlug")
        nullableStringAdapter.toJson(writer, value.appSlug)
        writer.name("senderId")
        nullableStringAdapter.toJson(writer, value.senderId)
        writer.name("senderSlug")
        nullableStringAdapter.toJson(writer, value.senderSlug)
        writer.name("senderType")
        nullableStringAdapter.toJson(writer, value.senderType)
        writer.name("parentId")
        nullableStringAdapter.toJson(writer, value.parentId)
        writer.name("libraryId")
        nullableStringAdapter.toJson(writer, value.libraryId)
        writer.name("commentId")
        nullableStringAdapter.toJson(writer, value.commentId)
        writer.name("parentTargetId")
        nullableStringAdapter.toJson(writer, value.parentTargetId)
        writer.name("parentTargetType")
        nullableStringAdapter.toJson(writer, value.parentTargetType)
        writer.name("parentTargetAppId")
        nullableStringAdapter.toJson(writer, value.parentTargetAppId)
        writer.endObject()
    }

    /**
     * Shown when this adapter appears in logs or in Moshi error messages.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(NotificationTargetParamsResponse)"
}
