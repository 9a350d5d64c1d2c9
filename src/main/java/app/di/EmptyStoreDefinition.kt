/*
 * Koin definition that returns a new RefreshController with no dependencies, ignoring both the
 * scope and its parameters.
 */
package app.di

import app.repository2.RefreshController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EmptyStoreDefinition : (Scope, ParametersHolder) -> RefreshController {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): RefreshController =
        RefreshController()
}
