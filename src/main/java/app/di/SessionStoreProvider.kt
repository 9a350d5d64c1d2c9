/*
 * Creates a SessionStore with no dependencies. The Koin scope and the lookup parameters are not
 * consulted in building it.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import store.SessionStore

/**
 * Koin single definition creating a [SessionStore].
 */
object SessionStoreProvider : Function2<Scope, ParametersHolder, SessionStore> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): SessionStore {
        return SessionStore()
    }
}
