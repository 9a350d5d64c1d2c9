/*
 * Builds an ApiPrefsBundle from one dependency resolved by type and the SessionPrefs from Koin.
 */
package app.di

import app.channel.store.SessionPrefs
import app.repository2.ApiPrefsBundle
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OfflineStoreDefinition :
    (Scope, ParametersHolder) -> ApiPrefsBundle {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ApiPrefsBundle {
        // SessionPrefs is fetched first with an explicit type, which fixes the second positional
        // argument to it.
        val sessionPrefs: SessionPrefs = scope.get()
        return ApiPrefsBundle(
            scope.get(),
            sessionPrefs,
        )
    }
}
