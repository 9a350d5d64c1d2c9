package app.di

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The result is typed as Any, so the channel query object reaches callers without its concrete
 * type.
 */
class MemoryDatabaseDefinition() : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any = p1.get<CoyoMemoryDatabase>().channelLastUpdatedQueries()
}
