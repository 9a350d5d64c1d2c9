/*
 * Builds an OfflineCacheInterceptor from the application Context, which Koin can only supply after
 * it was started with an Android context.
 */
package app.di

import app.network.OfflineCacheInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContextWrapperDefinition :
    (Scope, ParametersHolder) -> OfflineCacheInterceptor {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): OfflineCacheInterceptor {
        return OfflineCacheInterceptor(
            scope.androidContext(),
        )
    }
}
