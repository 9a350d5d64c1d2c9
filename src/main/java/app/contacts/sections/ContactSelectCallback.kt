/*
 * Row click action that passes the holder's bound contact to the adapter's handler and does
 * nothing when no item is bound.
 */
package app.contacts.sections

import com.quaranix.messenger.android.feature.contactlist.ContactsAdapter

class ContactSelectCallback(private val holder: ContactViewHolder, private val adapter: ContactsAdapter): (() -> Unit?) {
    override fun invoke() {
        val item = holder.item ?: return
        adapter.contactClickedHandler.onContactSelected(item.contact)
    }
}
