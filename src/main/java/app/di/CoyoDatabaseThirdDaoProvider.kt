/*
 * Exposes the ContactDao returned by contact() on the scope's CoyoDatabase.
 */
package app.di

import app.persistence.dao.ContactDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/**
 * This is the ContactDao that ApiRepositoryProvider2 resolves by type.
 */
val CoyoDatabaseThirdDaoProvider: Scope.(ParametersHolder) -> ContactDao = {
    get<CoyoDatabase>(CoyoDatabase::class, null, null).contact()
}
