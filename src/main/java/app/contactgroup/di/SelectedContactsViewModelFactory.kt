package app.contactgroup.di

import app.contactselect.ContactsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The three lookups are resolved by type, in constructor order.
 */
object SelectedContactsViewModelFactory : Function2<Scope, ParametersHolder, ContactsViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ContactsViewModel {
       return ContactsViewModel(scope.get(),
           scope.get(), scope.get())
    }
}
