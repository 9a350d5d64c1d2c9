package app.di

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.scope.Scope

/**
 * Koin single definition exposing a DAO of [CoyoDatabase].
 */
object DatabaseSecondaryDaoProvider : Function2<Scope, un.a_2, Any> {
    override fun invoke(
        scope: Scope,
        it: un.a_2,
    ): Any {
        // Takes secondaryDao from the database resolved in the scope, not the memory one.
        return scope.get<CoyoDatabase>().secondaryDao()
    }
}
