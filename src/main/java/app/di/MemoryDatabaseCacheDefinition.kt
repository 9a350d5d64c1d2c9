/*
 * Koin definition that exposes the AppDao of the in-memory CoyoMemoryDatabase resolved in the
 * scope, so callers can inject the DAO directly.
 */
package app.di

import app.persistence.dao.AppDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MemoryDatabaseCacheDefinition() : Lambda<AppDao>(2), Function2<Scope, ParametersHolder, AppDao> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AppDao = p1.get<CoyoMemoryDatabase>().app()
}
