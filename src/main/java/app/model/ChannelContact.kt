/*
 * Records a link between one channel id and one contact id, with optional active and deleted
 * flags, as a value compared field by field. equals and hashCode use the same four fields, so
 * equal links hash alike and can serve as set members or map keys; a null flag hashes as 0.
 */
package app.model

class ChannelContact(
        @JvmField
        val channelId: String,
        @JvmField
        val contactId: String,
        @JvmField
        val active: Boolean?,
        @JvmField
        val deleted: Boolean?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelContact) return false
        if (channelId != other.channelId) return false
        if (contactId != other.contactId) return false
        if (active != other.active) return false
        if (deleted != other.deleted) return false
        return true
    }

    override fun hashCode(): Int {
        var result = channelId.hashCode()
        result = 31 * result + (contactId.hashCode())
        result = 31 * result + (active?.hashCode() ?: 0)
        result = 31 * result + (deleted?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChannelContact(channelId=$channelId, contactId=$contactId, active=$active, deleted=$deleted)"
    }
}
