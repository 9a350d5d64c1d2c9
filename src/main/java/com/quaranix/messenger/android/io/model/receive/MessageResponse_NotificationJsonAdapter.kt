/*
 * Converts MessageResponse.Notification to and from a JSON object. The key messageKey holds
 * notificationType, and the key messageArgs holds a nested MessageArgs object. fromJson marks each
 * key it sees by clearing a mask bit. It uses the primary constructor when both keys appear and
 * otherwise the cached Kotlin defaults constructor, so absent keys fall back to the class
 * defaults. toJson writes the same two key names, so its output read back maps to the same
 * properties.
 */
package com.quaranix.messenger.android.io.model.receive

import com.quaranix.messenger.android.io.model.NotificationType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

@Suppress("ClassName")
internal class MessageResponse_NotificationJsonAdapter(moshi: Moshi) : JsonAdapter<MessageResponse.Notification>() {

    /**
     * Index 0 is the JSON key messageKey, not the property name notificationType. Renaming the
     * property leaves the key read and written here unchanged.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("messageKey", "messageArgs")
    private val nullableNotificationTypeAdapter: JsonAdapter<NotificationType?> =
        moshi.adapter(NotificationType::class.java, emptySet(), "notificationType")
    private val nullableMessageArgsAdapter: JsonAdapter<MessageResponse.MessageArgs?> =
        moshi.adapter(MessageResponse.MessageArgs::class.java, emptySet(), "messageArgs")
    @Volatile
    private var constructorRef: Constructor<MessageResponse.Notification>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): MessageResponse.Notification {
        reader.beginObject()
        var notificationType: NotificationType? = null
        var messageArgs: MessageResponse.MessageArgs? = null
        var mask0: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    notificationType = nullableNotificationTypeAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    messageArgs = nullableMessageArgsAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means both bits 0 and 1 are cleared. If only messageArgs is present, only bit
        // 1 is cleared and the mask is -3, so notificationType takes its class default.
        return if (mask0 == 0xFFFFFFFC.toInt()) {
            MessageResponse.Notification(
                notificationType = notificationType,
                messageArgs = messageArgs,
            )
        } else {
            // Not every field was read: the defaults constructor fills in the rest by the mask.
            val localConstructor: Constructor<MessageResponse.Notification> = constructorRef
                ?: MessageResponse.Notification::class.java.getDeclaredConstructor(
                    NotificationType::class.java,
                    MessageResponse.MessageArgs::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    constructorRef = it
                }
            // The trailing null fills the DefaultConstructorMarker parameter of the looked-up
            // signature.
            localConstructor.newInstance(
                notificationType,
                messageArgs,
                mask0,
                null,
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: MessageResponse.Notification?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // This writes the same messageKey name that fromJson reads at index 0, so the
        // notificationType value round-trips under that key.
        writer.name("messageKey")
        nullableNotificationTypeAdapter.toJson(writer, value.notificationType)
        writer.name("messageArgs")
        nullableMessageArgsAdapter.toJson(writer, value.messageArgs)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MessageResponse.Notification)"
}
