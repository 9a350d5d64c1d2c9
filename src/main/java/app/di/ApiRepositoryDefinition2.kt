/*
 * Koin definition that assembles a PermissionManager from five dependencies resolved in the scope:
 * the API interface, session preferences, a coroutine context, an error handler and feature flags.
 */
package app.di

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import app.error.ErrorHandler
import org.koin.core.parameter.ParametersHolder
import app.channel.store.SessionPrefs
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.features.FeatureFlags
import app.sync.PermissionManager

class ApiRepositoryDefinition2() : Lambda<PermissionManager>(2), Function2<Scope, ParametersHolder, PermissionManager> {
    /**
     * The coroutine context is looked up under the "ApiDispatcher" qualifier, so an unqualified
     * CoroutineContext binding will not satisfy it. The parameters argument is unused.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): PermissionManager = PermissionManager(p1.get<CoyoApiInterface>(), p1.get<SessionPrefs>(), p1.get<CoroutineContext>(named("ApiDispatcher")), p1.get<ErrorHandler>(), p1.get<FeatureFlags>())
}
