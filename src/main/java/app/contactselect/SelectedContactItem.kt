package app.contactselect

import app.list.ListItem
import app.model.Contact

data class SelectedContactItem(val contact: Contact) : ListItem<Any>() {
    /**
     * Identity is the contact id, the same as in SelectableContactItem.
     */
    override fun content(): Any = contact.id
}
