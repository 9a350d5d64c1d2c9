package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase

/**
 * Search DAO from CoyoMemoryDatabase, kept apart from the CoyoDatabase one.
 */
val CoyoMemoryDatabaseSecondDaoProvider: Scope.(ParametersHolder) -> Any? = {
    get<CoyoMemoryDatabase>(CoyoMemoryDatabase::class, null, null).searchDao()
}
