/*
 * Builds an OnboardInteractor, letting Koin resolve both of its constructor arguments by their
 * declared types.
 */
package app.di

import app.repository3.OnboardInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OnboardServiceDefinition : (Scope, ParametersHolder) -> OnboardInteractor {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): OnboardInteractor {
        return OnboardInteractor(
            scope.get(),
            scope.get(),
        )
    }
}
