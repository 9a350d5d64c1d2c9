/*
 * Creates ContactsViewModel by resolving its three constructor arguments by type from the scope,
 * ignoring the definition parameters.
 */
package app.contactgroup.di

import app.contactselect.ContactsViewModel
import org.koin.core.scope.Scope
import app.di.DefinitionParameters

object SelectedContactsViewModelFactory : Function2<Scope, DefinitionParameters, ContactsViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ContactsViewModel {
       return ContactsViewModel(scope.get(),
           scope.get(), scope.get())
    }
}
