/*
 * Hands back cacheDao() from the CoyoMemoryDatabase resolved in the scope. The second argument is
 * not read.
 */
package app.di

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.scope.Scope

object MemoryDatabaseZProvider : Function2<Scope, un.a_2, Any?> {
    override fun invoke(`$this$single`: Scope, it: un.a_2): Any? {
        // Each call asks the database for the DAO again.
        return `$this$single`.get<CoyoMemoryDatabase>(CoyoMemoryDatabase::class, null, null).cacheDao()
    }
}
