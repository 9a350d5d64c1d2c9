/*
 * Exposes the ListDao returned by CoyoDatabase.list() as its own Koin definition. Consumers can
 * inject that DAO without holding the whole database.
 */
package app.di

import app.persistence.dao.ListDao
import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.scope.Scope

/**
 * Koin single definition exposing a DAO of [CoyoDatabase].
 */
object DatabaseDaoProvider : Function2<Scope, ParametersHolder, ListDao> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): ListDao {
        return scope.get<CoyoDatabase>().list()
    }
}
