package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactFieldType

class DetailsInfo(
    val key: String,
    val label: String,
    val value: String,
    val icon: Int?,
    val type: ContactFieldType,
    val visible: Boolean,
    val immutable: Boolean,
    val options: Map<String, String>?
) {
    /**
     * Equality covers every field, with options compared as map contents.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DetailsInfo) return false
        if (key != other.key) return false
        if (label != other.label) return false
        if (value != other.value) return false
        if (icon != other.icon) return false
        if (type != other.type) return false
        if (visible != other.visible) return false
        if (immutable != other.immutable) return false
        if (options != other.options) return false
        return true
    }

    /**
     * Must stay consistent with equals: a field added there has to be mixed in here with the same
     * multiply-by-31 step.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + value.hashCode()
        // A null icon and icon 0 both add 0, so they hash alike.
        result = 31 * result + (icon ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + (if (visible) 1 else 0)
        result = 31 * result + (if (immutable) 1 else 0)
        result = 31 * result + (options?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DetailsInfo(key=$key, label=$label, value=$value, icon=$icon, type=$type, visible=$visible, immutable=$immutable, options=$options)"
    }
}
