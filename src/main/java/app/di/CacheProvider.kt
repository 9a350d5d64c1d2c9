/*
 * Builds FeatureFlags from the SessionPrefs resolved in the Koin scope. Lookup-time parameters are
 * ignored.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import app.features.FeatureFlags
import org.koin.core.scope.Scope
import app.channel.store.SessionPrefs

/**
 * Koin single definition creating the [FeatureFlags].
 */
object CacheProvider : Function2<Scope, ParametersHolder, FeatureFlags> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): FeatureFlags {
        // Fails with a Koin resolution error if no SessionPrefs definition exists.
        return FeatureFlags(scope.get<SessionPrefs>())
    }
}
