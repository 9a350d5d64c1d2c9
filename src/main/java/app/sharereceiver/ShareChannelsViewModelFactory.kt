/*
 * Koin factory for ShareReceiverViewModel using seven positional scope lookups; only the second is
 * qualified, taking DbDispatcher, so argument order must match the constructor.
 */
package app.sharereceiver

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ShareChannelsViewModelFactory : (Scope, ParametersHolder) -> ShareReceiverViewModel {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): ShareReceiverViewModel {
        return ShareReceiverViewModel(
            scope.get(),
            scope.get(named("DbDispatcher")),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
