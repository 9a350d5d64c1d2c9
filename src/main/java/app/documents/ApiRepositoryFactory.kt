package app.documents

import app.repository2.DocumentsAppRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import app.error.ErrorHandler

/**
 * Builds the repository from the API client, the in-memory database and the error handler, all
 * resolved from the scope.
 */
object ApiRepositoryFactory : (xn.b_2, un.a_2) -> DocumentsAppRepository {
    override fun invoke(scope: xn.b_2, params: un.a_2) =
        DocumentsAppRepository(
            scope.c<CoyoApiInterface>(CoyoApiInterface::class, null, null),
            scope.c<CoyoMemoryDatabase>(CoyoMemoryDatabase::class, null, null),
            scope.c<ErrorHandler>(ErrorHandler::class, null, null)
        )

}
