/*
 * Koin factory that builds the documents repository from the API interface, the in-memory database
 * and the error handler. All three are resolved without a qualifier from the calling scope, and
 * the params holder is ignored.
 */
package app.documents

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository2.DocumentsAppRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import app.error.ErrorHandler

object ApiRepositoryFactory : (Scope, ParametersHolder) -> DocumentsAppRepository {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        DocumentsAppRepository(
            scope.get<CoyoApiInterface>(CoyoApiInterface::class, null, null),
            scope.get<CoyoMemoryDatabase>(CoyoMemoryDatabase::class, null, null),
            scope.get<ErrorHandler>(ErrorHandler::class, null, null)
        )

}
