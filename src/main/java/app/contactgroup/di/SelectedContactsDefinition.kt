package app.contactgroup.di

import app.contactselect.ContactsViewModel
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Reuses the ContactsViewModel held in the fragment's store, exposing only selectedContacts.
 */
val SelectedContactsDefinition: Scope.(ParametersHolder) -> Any = {
    getViewModel<ContactsViewModel>(owner = ViewModelStoreProvider(this)).selectedContacts
}
