/*
 * Builds a CacheControlInterceptor from the application Context, so Koin must have been started
 * with an Android context.
 */
package app.di

import app.network.CacheControlInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContextHelperDefinition :
    (Scope, ParametersHolder) -> CacheControlInterceptor {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CacheControlInterceptor {
        return CacheControlInterceptor(
            scope.androidContext(),
        )
    }
}
