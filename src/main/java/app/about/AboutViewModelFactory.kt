/*
 * Builds AboutViewModel for Koin, resolving all four constructor arguments from the scope by their
 * declared types.
 */
package app.about

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AboutViewModelFactory : (Scope, ParametersHolder) -> AboutViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder) = AboutViewModel(
        scope.get(), scope.get(), scope.get(), scope.get()
    )
}
