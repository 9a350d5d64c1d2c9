package app.contactselect

import app.model.Contact
import app.model.ContactItem

/**
 * As a data class, equality includes selected, so toggling a contact yields an unequal item.
 */
data class SelectableContactItem(override val contact: Contact, val selected: Boolean) : ContactItem(contact) {
    override val id: Any
        get() = contact.id

    override val name: String
        get() = contact.id
}
