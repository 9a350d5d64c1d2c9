package app.di

import app.features.FeatureFlags
import org.koin.core.scope.Scope
import app.channel.store.SessionPrefs

/**
 * Koin single definition creating the [FeatureFlags].
 */
object CacheProvider : Function2<Scope, un.a_2, Any> {
    override fun invoke(
        scope: Scope,
        it: un.a_2,
    ): Any {
        // Built from SessionPrefs alone; nothing else is resolved.
        return FeatureFlags(scope.get<SessionPrefs>())
    }
}
