package app.contactgroup.di

import app.contactselect.ContactPagedListProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ContactsRepositoryFactory : Function2<Scope, ParametersHolder, ContactPagedListProvider> {
    override fun invoke(scope: Scope, params: ParametersHolder): ContactPagedListProvider {
        // Both scheduler names must be defined in a loaded module, or this lookup throws.
        return ContactPagedListProvider(scope.get(), scope.get(named("MainScheduler")),
            scope.get(named("DbScheduler")))
    }
}
