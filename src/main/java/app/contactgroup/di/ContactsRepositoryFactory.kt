/*
 * Builds a ContactPagedListProvider from the scope, passing one dependency resolved by type plus
 * the schedulers registered as MainScheduler and DbScheduler, in that order.
 */
package app.contactgroup.di

import app.contactselect.ContactPagedListProvider
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.di.DefinitionParameters

object ContactsRepositoryFactory : Function2<Scope, DefinitionParameters, ContactPagedListProvider> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ContactPagedListProvider {
        return ContactPagedListProvider(scope.get(), scope.get(named("MainScheduler")),
            scope.get(named("DbScheduler")))
    }
}
