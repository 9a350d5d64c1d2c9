/*
 * Provides the RecordDao by calling comments() on the CoyoMemoryDatabase from Koin, so the DAO
 * comes from that database instance.
 */
package app.di

import app.persistence.dao.RecordDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MemoryDatabaseRecordsDefinition : (Scope, ParametersHolder) -> RecordDao {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RecordDao {
        return scope.get<CoyoMemoryDatabase>().comments()
    }
}
