/*
 * Converts MessageResponse.MessageArgs to and from a JSON object with keys s1 and s2, both handled
 * by one String adapter. fromJson records each key it sees in a bit mask, then builds through the
 * primary constructor when both keys appeared. Otherwise it builds through the Kotlin defaults
 * constructor, which is looked up once and cached. toJson writes the same two names.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

internal class MessageResponse_MessageArgsJsonAdapter(moshi: Moshi) : JsonAdapter<MessageResponse.MessageArgs>() {

    /**
     * The index order matters: selectName returns 0 for s1 and 1 for s2, and the when branches and
     * mask bits below rely on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("s1", "s2")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "s1")
    /**
     * The first partial read fills this cache. A race can look up the constructor twice, but both
     * lookups find the same constructor, and the volatile write makes the stored value visible to
     * other threads.
     */
    @Volatile
    private var constructorRef: Constructor<MessageResponse.MessageArgs>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): MessageResponse.MessageArgs {
        reader.beginObject()
        var s1: String? = null
        var s2: String? = null
        // All 32 bits start set: bit 0 stands for s1 and bit 1 for s2, and a bit that is still set
        // means its key was not seen. A repeated key overwrites the value and clears the same bit
        // again.
        var mask0: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    s1 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    s2 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC is all ones with bits 0 and 1 cleared, so both keys were read. If only s1 is
        // present the mask is -2, so the defaults constructor keeps the read s1 and gives s2 its
        // class default.
        return if (mask0 == 0xFFFFFFFC.toInt()) {
            MessageResponse.MessageArgs(
                s1 = s1,
                s2 = s2,
            )
        } else {
            // Not every field was read: the defaults constructor fills in the rest by the mask.
            val localConstructor: Constructor<MessageResponse.MessageArgs> = constructorRef
                ?: MessageResponse.MessageArgs::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    constructorRef = it
                }
            localConstructor.newInstance(
                s1,
                s2,
                mask0,
                null,
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: MessageResponse.MessageArgs?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("s1")
        nullableStringAdapter.toJson(writer, value.s1)
        writer.name("s2")
        nullableStringAdapter.toJson(writer, value.s2)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MessageResponse.MessageArgs)"
}
