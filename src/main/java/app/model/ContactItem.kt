/*
 * Wraps a Contact as a list item whose content is the contact's id; equality and hashing depend
 * only on the wrapped contact.
 */
package app.model

import app.list.ListItem

class ContactItem(val contact: Contact) : ListItem<Any>() {
    val name get() = contact.id
    override fun content(): Any = name
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        // Needs the exact same class, so a subclass instance never equals a ContactItem.
        if (javaClass != other?.javaClass)
            return false

        other as ContactItem

        if (contact != other.contact)
            return false

        return true
    }

    override fun hashCode(): Int {
        return contact.hashCode()
    }
}
