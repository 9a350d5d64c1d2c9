/*
 * Resolves the CoyoMemoryDatabase, not CoyoDatabase, from the scope and hands out its comment DAO,
 * declared only as Any.
 */
package app.di

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DatabaseDaoDefinitionF : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any =
        scope.get<CoyoMemoryDatabase>().commentDao()
}
