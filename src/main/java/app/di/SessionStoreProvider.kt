package app.di

import org.koin.core.scope.Scope
import store.SessionStore

/**
 * Koin single definition creating a [SessionStore].
 */
object SessionStoreProvider : Function2<Scope, un.a_2, Any> {
    override fun invoke(
        scope: Scope,
        it: un.a_2,
    ): Any {
        // No dependencies are resolved; the no-argument constructor is used.
        return SessionStore()
    }
}
