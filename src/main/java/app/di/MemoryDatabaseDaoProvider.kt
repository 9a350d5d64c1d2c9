/*
 * Exposes the WidgetDao returned by CoyoMemoryDatabase.widget() as a Koin definition, so consumers
 * can inject just the DAO. CoyoMemoryDatabase itself must be resolvable in the scope.
 */
package app.di

import app.persistence.dao.WidgetDao
import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.scope.Scope

/**
 * Koin single definition exposing a DAO of [CoyoMemoryDatabase].
 */
object MemoryDatabaseDaoProvider : Function2<Scope, ParametersHolder, WidgetDao> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): WidgetDao {
        return scope.get<CoyoMemoryDatabase>().widget()
    }
}
