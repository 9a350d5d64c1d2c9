/*
 * Builds a CsrfInterceptor for Koin from the shared preferences storage, onboarding API and error
 * handler resolved in the scope.
 */
package app.di

import app.network.CsrfInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OnboardRepositoryDefinition : (Scope, ParametersHolder) -> CsrfInterceptor {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
        CsrfInterceptor(
            sharedPrefsStorage = scope.get(),
            onboardApi = scope.get(),
            errorHandler = scope.get()
        )
}
