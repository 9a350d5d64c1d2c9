/*
 * Reads and writes a ChannelResponse.NestedUser as a JSON object with the keys user, role, active,
 * deleted, muted and unreadCount, handing each value to a per-type adapter that Moshi supplies
 * once at construction. Writing emits all six keys in a fixed order. Reading accepts keys in any
 * order and records in a bit mask which defaulted parameters arrived. It then calls the primary
 * constructor if all of them arrived, or otherwise a reflective constructor that applies the
 * class's defaults and is cached in a field after the first lookup.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChannelResponse_NestedUserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChannelResponse.NestedUser>() {

    /**
     * The first read that lacks a defaulted key looks this constructor up and caches it here, and
     * it is volatile so other threads see the stored reference; if two threads race, both only
     * repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ChannelResponse.NestedUser>? = null

    /**
     * The position of each name here is the branch number that selectName returns in fromJson, so
     * reordering this list means reordering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("user", "role", "active", "deleted", "muted", "unreadCount")

    /**
     * The JSON key user is bound to the contactResponse property, so the two names differ in error
     * messages.
     */
    private val contactResponseAdapter: JsonAdapter<ContactResponse> =
        moshi.adapter(ContactResponse::class.java, emptySet(), "contactResponse")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "role")

    /**
     * The active, deleted and muted flags all share this adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "active")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "unreadCount")

    public override fun toString(): String = "GeneratedJsonAdapter(ChannelResponse.NestedUser)"

    public override fun toJson(writer: JsonWriter, value: ChannelResponse.NestedUser?) {
        if (value == null) {
            // A null value is never written as JSON null here; callers that need that wrap this
            // adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        this.contactResponseAdapter.toJson(writer, value.contactResponse)
        writer.name("role")
        this.stringAdapter.toJson(writer, value.role)
        writer.name("active")
        this.booleanAdapter.toJson(writer, value.active)
        writer.name("deleted")
        this.booleanAdapter.toJson(writer, value.deleted)
        writer.name("muted")
        this.booleanAdapter.toJson(writer, value.muted)
        writer.name("unreadCount")
        this.longAdapter.toJson(writer, value.unreadCount)
        writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): ChannelResponse.NestedUser {
        // Locals start at false and zero, so if a key never arrives, its placeholder reaches the
        // defaults constructor with its mask bit still set and the class default replaces it.
        var active: Boolean = false
        var unreadCount: Long = 0L
        reader.beginObject()
        // one bit per constructor parameter; a cleared bit means the value was read
        var mask0: Int = -1
        var contactResponse: ContactResponse? = null
        var role: String? = null
        // Chained from active, so deleted and muted also start as false.
        var deleted: Boolean = active
        var muted: Boolean = deleted

        // A key that repeats overwrites the value read earlier.
        while (reader.hasNext()) { when (reader.selectName(this.options)) {
            -1 -> {
                // Unknown keys are skipped along with their values, so extra fields do not fail
                // parsing.
                reader.skipName()
                reader.skipValue()
            }
            0 -> {
                // An explicit null for user fails at once, while a missing user key is caught only
                // after the loop; its bit is never cleared, which the mask check below expects.
                contactResponse = this.contactResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "contactResponse", "user", reader
                )
            }
            1 -> {
                role = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "role", "role", reader
                )
                // Clearing bit 1 marks role as read, and bits 1 to 5 follow the parameter order
                // role, active, deleted, muted, unreadCount.
                mask0 = mask0 and 0x00000002.inv()
            }
            2 -> {
                active = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "active", "active", reader
                )
                mask0 = mask0 and 0x00000004.inv()
            }
            3 -> {
                deleted = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deleted", "deleted", reader
                )
                mask0 = mask0 and 0x00000008.inv()
            }
            4 -> {
                muted = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "muted", "muted", reader
                )
                mask0 = mask0 and 0x00000010.inv()
            }
            5 -> {
                unreadCount = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "unreadCount", "unreadCount", reader
                )
                mask0 = mask0 and 0x00000020.inv()
            }
            else -> Unit
        } }

        reader.endObject()

        // For example, reading all five defaulted keys clears 0x3E (62) from -1, giving -63; if
        // only muted is missing, 0x10 stays set and mask0 is -47, so the else branch runs.
        if (mask0 == -63) {
            // every parameter with a default was present, so the primary constructor is used
            return ChannelResponse.NestedUser(
                contactResponse ?: throw Util.missingProperty("contactResponse", "user", reader),
                role as String,
                active,
                deleted,
                muted,
                unreadCount
            )
        } else {
            // the synthetic defaults constructor fills in the parameters that were absent
            val localConstructor: Constructor<ChannelResponse.NestedUser> = this.constructorRef
                ?: ChannelResponse.NestedUser::class.java.getDeclaredConstructor(
                    ContactResponse::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask tells the defaults constructor which arguments to replace with defaults,
            // and the trailing null fills its marker parameter.
            return localConstructor.newInstance(
                contactResponse ?: throw Util.missingProperty("contactResponse", "user", reader),
                role,
                active,
                deleted,
                muted,
                unreadCount,
                mask0,
                null
            )
        }
    }
}
