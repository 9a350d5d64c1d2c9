package app.contactselect

import androidx.lifecycle.ViewModel
import app.list.ObservableList
import app.model.Contact
import app.repository3.ChannelRepository

class ContactsViewModel(
    initialContacts: List<Contact>,
    selectedContactsFactory: ContactPagedListProvider,
    channelsRepository: ChannelRepository
) : ViewModel() {

    val selectedContacts = ObservableList(initialContacts.toMutableList())
    /**
     * Observes the copied list, so later selections update the state while the intent list stays
     * untouched.
     */
    val selectedContactsState = selectedContactsFactory.observeContacts(selectedContacts)
}
