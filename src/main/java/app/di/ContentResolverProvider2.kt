/*
 * Exposes the Application's ContentResolver as its own Koin definition. Consumers can then ask for
 * a ContentResolver directly without depending on Application itself.
 */
package app.di

import android.content.ContentResolver
import org.koin.core.parameter.ParametersHolder
import android.app.Application
import org.koin.core.scope.Scope

/**
 * Koin single definition providing the application's ContentResolver.
 */
object ContentResolverProvider2 : Function2<Scope, ParametersHolder, ContentResolver> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): ContentResolver {
        return scope.get<Application>().contentResolver
    }
}
