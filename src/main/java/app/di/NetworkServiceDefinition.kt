/*
 * Builds a ZippedContactsSyncer for Koin from ten scope-resolved dependencies, three of them
 * looked up by qualifier: "CacheDirectory", "SyncerDispatcher" and "TokenHttpClient".
 */
package app.di

import com.quaranix.messenger.android.io.network.ZippedContactsSyncer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object NetworkServiceDefinition : (Scope, ParametersHolder) -> ZippedContactsSyncer {
    /**
     * Each qualified lookup fails at resolution time unless a definition exists under that exact
     * name.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = ZippedContactsSyncer(
        cacheDir = scope.get(named("CacheDirectory")),
        dispatcher = scope.get(named("SyncerDispatcher")),
        okHttpClient = scope.get(named("TokenHttpClient")),
        moshi = scope.get(),
        contactRepository = scope.get(),
        sharedPrefsStorage = scope.get(),
        syncMarkerDaoFactory = scope.get(),
        ioUtils = scope.get(),
        featureManager = scope.get(),
        coyoApiInterface = scope.get()
    )
}
