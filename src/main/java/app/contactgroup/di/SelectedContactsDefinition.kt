/*
 * Exposes the selectedContacts list of the ContactsViewModel held in CreateGroupChannelFragment's
 * view-model store.
 */
package app.contactgroup.di

import app.contactselect.ContactsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.list.ObservableList
import app.model.Contact

/**
 * Every resolution reaches the same fragment-owned view model, so all users share one selection
 * list.
 */
val SelectedContactsDefinition: Scope.(ParametersHolder) -> ObservableList<Contact> = {
    get<CreateGroupChannelFragment>().getViewModel<ContactsViewModel>(owner = ViewModelStoreProvider(this)).selectedContacts
}
