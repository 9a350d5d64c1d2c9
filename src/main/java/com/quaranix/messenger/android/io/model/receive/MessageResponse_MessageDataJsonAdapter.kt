/*
 * Converts MessageResponse.MessageData to and from a JSON object with keys message, notification
 * and deleted. message and notification go to their own adapters, and deleted goes to a Boolean
 * adapter that must not yield null. fromJson clears one mask bit per key it sees. When all three
 * keys appear it calls the primary constructor; otherwise it calls the cached Kotlin defaults
 * constructor, so absent keys take the class defaults. toJson always writes all three names in the
 * same order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

internal class MessageResponse_MessageDataJsonAdapter(moshi: Moshi) : JsonAdapter<MessageResponse.MessageData>() {

    /**
     * The indices 0, 1 and 2 from selectName line up with mask bits 0, 1 and 2 in the branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "notification", "deleted")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")
    private val nullableNotificationAdapter: JsonAdapter<MessageResponse.Notification?> =
        moshi.adapter(MessageResponse.Notification::class.java, emptySet(), "notification")
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.java, emptySet(), "deleted")
    @Volatile
    private var constructorRef: Constructor<MessageResponse.MessageData>? = null

    override fun fromJson(reader: JsonReader): MessageResponse.MessageData {
        // This false is a placeholder. The defaults constructor takes a primitive boolean, and
        // reflection cannot pass null for it. When the key is absent, bit 2 stays set and the
        // class default replaces this value.
        var deleted: Boolean? = false
        reader.beginObject()
        var message: String? = null
        var notification: MessageResponse.Notification? = null
        var mask0: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    notification = nullableNotificationAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    // A JSON null for deleted throws here instead of being stored, so deleted is
                    // never null after this point.
                    deleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deleted", "deleted", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF8 has bits 0 to 2 cleared, so all three keys were seen. For {"message":"hi"}
        // the mask is -2, which leaves notification and deleted to their class defaults while
        // message keeps "hi".
        return if (mask0 == 0xFFFFFFF8.toInt()) {
            MessageResponse.MessageData(
                message = message,
                notification = notification,
                deleted = deleted as kotlin.Boolean,
            )
        } else {
            // Not every field was read: the defaults constructor fills in the rest by the mask.
            val localConstructor: Constructor<MessageResponse.MessageData> = constructorRef
                ?: MessageResponse.MessageData::class.java.getDeclaredConstructor(
                    String::class.java,
                    MessageResponse.Notification::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    constructorRef = it
                }
            // The arguments follow the looked-up signature: the three values, then the mask, then
            // null for the DefaultConstructorMarker parameter.
            localConstructor.newInstance(
                message,
                notification,
                deleted,
                mask0,
                null,
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: MessageResponse.MessageData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("notification")
        nullableNotificationAdapter.toJson(writer, value.notification)
        writer.name("deleted")
        booleanAdapter.toJson(writer, value.deleted)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MessageResponse.MessageData)"
}
