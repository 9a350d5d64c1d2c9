package contacts

import app.contacts.sections.ContactSelectCallback
import com.quaranix.messenger.android.feature.contactlist.ContactsAdapter

/** The colleague rows: the row holder, and the tap on a row, which hands its contact on. */
typealias ContactViewHolder = app.contacts.sections.ContactViewHolder

class ContactClickListener(holder: ContactViewHolder, adapter: ContactsAdapter) : () -> Unit {
    private val callback = ContactSelectCallback(holder, adapter)

    override fun invoke() {
        callback()
    }
}
