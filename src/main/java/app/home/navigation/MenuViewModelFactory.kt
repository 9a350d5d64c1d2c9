/*
 * Builds MainViewModel from a Koin scope, resolving each constructor argument by type and two of
 * them by the "MainScheduler" and "ApiDispatcher" qualifiers. The parameters holder is ignored,
 * and the argument order must match the constructor.
 */
package app.home.navigation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object MenuViewModelFactory : (Scope, ParametersHolder) -> MainViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MainViewModel {
        return MainViewModel(
            scope.get(),
            scope.get(),
            scope.get(named("MainScheduler")),
            scope.get(),
            scope.get(),
            scope.get(named("ApiDispatcher")),
            scope.get()
        )
    }
}
