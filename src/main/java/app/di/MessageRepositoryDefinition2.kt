/*
 * Builds an AuthInterceptor whose five dependencies, including storage, token refresher and error
 * handler, are each resolved by type from the container.
 */
package app.di

import app.network.AuthInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val MessageRepositoryDefinition2: Scope.(ParametersHolder) -> AuthInterceptor = { _ ->
    AuthInterceptor(
        sharedPrefsStorage = get(),
        coyoFirebaseDataService    = get(),
        tokenRefresher = get(),
        crashProxy = get(),
        errorHandler = get(),
    )
}
