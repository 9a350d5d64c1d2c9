/*
 * Provides the AppDao by calling app() on the CoyoMemoryDatabase from Koin, so the DAO comes from
 * that database instance.
 */
package app.di

import app.persistence.dao.AppDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MemoryDatabaseStoreDefinition : (Scope, ParametersHolder) -> AppDao {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AppDao {
        return scope.get<CoyoMemoryDatabase>().app()
    }
}
