/*
 * Exposes the ObservableRepository returned by observableRepository() on the scope's CoyoDatabase.
 */
package app.di

import app.persistence.dao.ObservableRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/**
 * The repository belongs to whatever CoyoDatabase instance the scope resolves at this point.
 */
val CoyoDatabaseSecondDaoProvider: Scope.(ParametersHolder) -> ObservableRepository = {
    get<CoyoDatabase>(CoyoDatabase::class, null, null).observableRepository()
}
