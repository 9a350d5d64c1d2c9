/*
 * Exposes the ListRepository from listRepository() on CoyoMemoryDatabase, not on CoyoDatabase.
 */
package app.di

import app.persistence.dao.ListRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase

/**
 * ApiRepositoryProvider2 receives this instance as its latestBlogArticleDao argument.
 */
val CoyoMemoryDatabaseDaoProvider: Scope.(ParametersHolder) -> ListRepository = {
    get<CoyoMemoryDatabase>(CoyoMemoryDatabase::class, null, null).listRepository()
}
