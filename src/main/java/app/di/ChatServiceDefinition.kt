/*
 * Supplies an ApiContextInterceptor built only from the shared-preferences storage that Koin
 * resolves by type.
 */
package app.di

import app.network.ApiContextInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChatServiceDefinition : (Scope, ParametersHolder) -> ApiContextInterceptor {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ApiContextInterceptor {
        return ApiContextInterceptor(
            sharedPrefsStorage = scope.get(),
        )
    }
}
