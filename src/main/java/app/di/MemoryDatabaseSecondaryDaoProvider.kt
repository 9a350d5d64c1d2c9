package app.di

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.scope.Scope

/**
 * Koin single definition exposing a DAO of [CoyoMemoryDatabase].
 */
object MemoryDatabaseSecondaryDaoProvider : Function2<Scope, un.a_2, Any> {
    override fun invoke(
        scope: Scope,
        it: un.a_2,
    ): Any {
        // Same accessor as the secondary DAO provider, but on the memory database instance.
        return scope.get<CoyoMemoryDatabase>().secondaryDao()
    }
}
