package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/**
 * Wear DAO from CoyoDatabase. CoyoMemoryDatabase's wear DAO has its own provider.
 */
val CoyoDatabaseThirdDaoProvider: Scope.(ParametersHolder) -> Any? = {
    get<CoyoDatabase>(CoyoDatabase::class, null, null).wearDao()
}
