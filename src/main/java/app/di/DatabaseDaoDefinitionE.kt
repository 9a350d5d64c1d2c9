/*
 * Resolves the CoyoMemoryDatabase, not CoyoDatabase, from the scope and hands out its reaction
 * DAO, declared only as Any.
 */
package app.di

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DatabaseDaoDefinitionE : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any =
        scope.get<CoyoMemoryDatabase>().reactionDao()
}
