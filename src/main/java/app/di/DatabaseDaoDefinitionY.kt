/*
 * Resolves the CoyoDatabase from the scope and hands out its user DAO, declared only as Any.
 */
package app.di

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DatabaseDaoDefinitionY : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any =
        scope.get<CoyoDatabase>().userDao()
}
