/*
 * Exposes the CacheDao that the scope's CoyoDatabase returns from cache().
 */
package app.di

import app.persistence.dao.CacheDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/**
 * Whichever CoyoDatabase instance the scope resolves decides which database this DAO reads.
 */
val CoyoDatabaseDaoProvider: Scope.(ParametersHolder) -> CacheDao = {
    get<CoyoDatabase>(CoyoDatabase::class, null, null).cache()
}
