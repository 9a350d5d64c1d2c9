/*
 * Keeps the picker's selection as an ObservableList seeded from the initial contacts, exposes
 * state derived from that list by ContactPagedListProvider, and holds a LiveData flag for the
 * progress indicator.
 */
package app.contactselect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.list.ObservableList
import app.model.Contact
import app.repository3.ChannelRepository

class ContactsViewModel(
    initialContacts: List<Contact>,
    selectedContactsFactory: ContactPagedListProvider,
    channelsRepository: ChannelRepository
) : ViewModel() {

    /**
     * toMutableList copies, so later selection changes never touch the passed list.
     */
    val selectedContacts = ObservableList(initialContacts.toMutableList())
    /**
     * Property initializers run in order, so selectedContacts already exists here.
     */
    val selectedContactsState = selectedContactsFactory.observeContacts(selectedContacts)

    /** True while the picked contacts are being saved; the picker shows its progress meanwhile. */
    val progressVisible = MutableLiveData(false)

    fun showProgress() {
        progressVisible.value = true
    }

    fun hideProgress() {
        progressVisible.value = false
    }
}
