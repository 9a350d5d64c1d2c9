/*
 * Receives the Contact of a clicked row from ContactSelectCallback.
 */
package app.contacts.sections

import app.model.Contact

interface ContactSelectListener {
    fun onContactSelected(contact: Contact)
}
