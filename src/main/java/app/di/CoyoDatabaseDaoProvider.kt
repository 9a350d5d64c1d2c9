package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/**
 * Channel DAO from CoyoDatabase. CoyoMemoryDatabase's channel DAO has its own provider.
 */
val CoyoDatabaseDaoProvider: Scope.(ParametersHolder) -> Any? = {
    get<CoyoDatabase>(CoyoDatabase::class, null, null).channelDao()
}
