/*
 * Exposes the ItemRepository from items() on the scope's CoyoMemoryDatabase.
 */
package app.di

import app.persistence.dao.ItemRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase

/**
 * ApiRepositoryProvider2 receives this instance as its latestFilesDao argument.
 */
val CoyoMemoryDatabaseSecondDaoProvider: Scope.(ParametersHolder) -> ItemRepository = {
    get<CoyoMemoryDatabase>(CoyoMemoryDatabase::class, null, null).items()
}
