/*
 * Groups the message DAO wrapper, the API interface and the dispatcher qualified as
 * "SyncerDispatcher" into one SyncerDependencies object for Koin to hand out.
 */
package app.di

import app.sync.SyncerDependencies
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object MessageSyncerDefinition : (Scope, ParametersHolder) -> SyncerDependencies {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): SyncerDependencies =
        SyncerDependencies(
            messageDaoWrapper = scope.get(),
            coyoApiInterface = scope.get(),
            dispatcher = scope.get(named("SyncerDispatcher"))
        )
}
