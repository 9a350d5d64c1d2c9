/*
 * Assembles a ContactSyncer for Koin from the scope's sync marker DAO factory, API interface and
 * contact repository, running on the dispatcher qualified as "SyncerDispatcher".
 */
package app.di

import app.sync.ContactSyncer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object FullSyncerDefinition : (Scope, ParametersHolder) -> ContactSyncer {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): ContactSyncer {
        return ContactSyncer(
            syncMarkerDaoFactory = scope.get(),
            coyoApiInterface = scope.get(),
            dispatcher = scope.get(named("SyncerDispatcher")),
            contactRepository = scope.get()
        )
    }
}
