package app.di

import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.scope.Scope

/**
 * Koin single definition exposing a DAO of [CoyoDatabase].
 */
object DatabaseSecondaryDaoProvider : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): Any {
        // Takes secondaryDao from the database resolved in the scope, not the memory one.
        return scope.get<CoyoDatabase>().secondaryDao()
    }
}
