/*
 * Holds one channel's fields as an immutable value that can be compared, hashed, printed and sent
 * through an Android Parcel. writeToParcel and ChannelCreator.createFromParcel handle the fields
 * in the same fixed order, so any change to one must be mirrored in the other. The nullable Long
 * and Boolean fields go through writeValue and readValue, so a null survives the round trip. One
 * lazily built blank instance is shared by every default accessor.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.sync.UpdatableItem
import com.quaranix.messenger.android.io.persistence.data.ChannelType

/**
 * updatedId comes from UpdatableItem and is the only non-null numeric field, and id is the only
 * non-null string; every other field may be null.
 */
class Channel2(
        val id: String,
        @JvmField
        val type: ChannelType?,
        val name: String?,
        val updated: Long?,
        override val updatedId: Long,
        val message: String?,
        val admins: List<String>?,
        val deleted: Boolean?,
        val muted: Boolean?
) : Parcelable, UpdatableItem {
    /**
     * Checks all nine constructor fields, so two channels that differ only in muted are unequal;
     * admins is compared with List equality, which means element by element and in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Channel2) return false
        if (id != other.id) return false
        if (type != other.type) return false
        if (name != other.name) return false
        if (updated != other.updated) return false
        if (updatedId != other.updatedId) return false
        if (message != other.message) return false
        if (admins != other.admins) return false
        if (deleted != other.deleted) return false
        if (muted != other.muted) return false
        return true
    }

    /**
     * Folds in the same nine fields that equals checks, with a null field counting as 0, so
     * channels that are equal always get the same hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (updated?.hashCode() ?: 0)
        result = 31 * result + updatedId.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (admins?.hashCode() ?: 0)
        result = 31 * result + (deleted?.hashCode() ?: 0)
        result = 31 * result + (muted?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Channel(id=$id, type=$type, name=$name, updated=$updated, updatedId=$updatedId, message=$message, admins=$admins, deleted=$deleted, muted=$muted)"
    }

    /**
     * This is exactly the order createFromParcel reads in, and type is written as its name string
     * rather than as the object itself.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type?.name)
        parcel.writeString(name)
        parcel.writeValue(updated)
        parcel.writeLong(updatedId)
        parcel.writeString(message)
        parcel.writeStringList(admins)
        parcel.writeValue(deleted)
        parcel.writeValue(muted)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ChannelCreator : Parcelable.Creator<Channel2> {
        /**
         * id falls back to an empty string when the parcel holds a null string; updated, deleted
         * and muted come back null whenever the value read is null or not of the expected type.
         */
        override fun createFromParcel(parcel: Parcel): Channel2 {
            return Channel2(
                    id = parcel.readString() ?: "",
                    // a null type was written as a null string
                    type = parcel.readString()?.let { ChannelType.valueOf(it) },
                    name = parcel.readString(),
                    updated = parcel.readValue(Long::class.java.classLoader) as? Long,
                    updatedId = parcel.readLong(),
                    message = parcel.readString(),
                    admins = parcel.createStringArrayList(),
                    deleted = parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
                    muted = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
            )
        }

        override fun newArray(size: Int): Array<Channel2?> {
            return arrayOfNulls(size)
        }

        val default: Channel2
            get() = defaultInstance
    }

    companion object {
        /**
         * Built on first access and reused afterwards, so EMPTY, DEFAULT, NONE and
         * ChannelCreator.default all return this same object.
         */
        val defaultInstance by lazy { Channel2("", null, null, null, 0L, null, null, null, null) }

        val EMPTY: Channel2 get() = defaultInstance

        val DEFAULT: Channel2 get() = defaultInstance

        /** No channel: the empty one. */
        val NONE: Channel2 get() = defaultInstance

        @JvmField
        val CREATOR = ChannelCreator()
    }
}
