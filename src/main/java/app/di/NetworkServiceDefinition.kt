package app.di

import com.quaranix.messenger.android.io.network.ZippedContactsSyncer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object NetworkServiceDefinition : (Scope, ParametersHolder) -> ZippedContactsSyncer {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = ZippedContactsSyncer(
        cacheDir = scope.get(named("CacheDirectory")),
        syncerDispatcher = scope.get(named("SyncerDispatcher")),
        tokenHttpClient = scope.get(named("TokenHttpClient")),
        moshi = scope.get(),
        contactRepository = scope.get(),
        sessionPrefs = scope.get(),
        syncMarkerDaoFactory = scope.get(),
        zipFileHelper = scope.get(),
        featureFlags = scope.get(),
        apiService = scope.get()
    )
}
