package app.contactselect

import app.list.ListItem
import app.model.Contact

data class SelectedContact(val contact: Contact) : ListItem() {
    /**
     * Identity is the contact id, the same as in SelectableContactItem.
     */
    override val id: Any
        get() = contact.id
}
