/*
 * Provides the RememberedDao by calling communities() on the CoyoMemoryDatabase from Koin, so the
 * DAO comes from that database instance.
 */
package app.di

import app.persistence.dao.RememberedDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MemoryDatabaseDaoDefinition2 : (Scope, ParametersHolder) -> RememberedDao {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RememberedDao {
        return scope.get<CoyoMemoryDatabase>().communities()
    }
}
