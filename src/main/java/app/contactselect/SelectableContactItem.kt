/*
 * A list row pairing a contact with its checked state.
 */
package app.contactselect

import app.model.Contact
import app.model.ContactItem
import app.list.ListItem

data class SelectableContactItem(val contact: Contact, val selected: Boolean) : ListItem<Any>() {
    /**
     * Diffing identity is the contact id, independent of selected.
     */
    override fun content(): Any = contact.id

    val name: String
        get() = contact.id
}
