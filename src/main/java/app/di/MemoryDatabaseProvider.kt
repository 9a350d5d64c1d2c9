/*
 * Koin provider for RoleDao: it fetches the unqualified CoyoMemoryDatabase from the given scope
 * and returns that database's roles() DAO, ignoring any parameters.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.persistence.dao.RoleDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase

object MemoryDatabaseProvider : Function2<Scope, ParametersHolder, RoleDao> {
    override fun invoke(p1: Scope, p2: ParametersHolder): RoleDao {
        return p1.get<CoyoMemoryDatabase>(CoyoMemoryDatabase::class, null, null).roles()
    }
}
