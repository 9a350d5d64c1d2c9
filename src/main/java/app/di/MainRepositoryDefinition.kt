/*
 * Builds the ActivityLifecycleSyncer from the WebSocketConnection, the Rx scheduler bound to
 * MainScheduler and five more dependencies resolved by type.
 */
package app.di

import app.common2.ActivityLifecycleSyncer
import di.WebSocketConnection
import io.reactivex.Scheduler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object MainRepositoryDefinition :
    (Scope, ParametersHolder) -> ActivityLifecycleSyncer {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ActivityLifecycleSyncer {
        // The arguments are positional, so the explicit type arguments fix the first two slots,
        // while the remaining slots follow the constructor's parameter types.
        return ActivityLifecycleSyncer(
            scope.get<WebSocketConnection>(),
            scope.get<Scheduler>(named("MainScheduler")),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
