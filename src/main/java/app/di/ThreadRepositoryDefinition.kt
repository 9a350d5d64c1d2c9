/*
 * Builds an AttachmentDataSource for Koin from the scope's error handler, API service and
 * CoyoDatabase, with work run on the dispatcher qualified as "ApiDispatcher".
 */
package app.di

import app.repository2.AttachmentDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ThreadRepositoryDefinition : (Scope, ParametersHolder) -> AttachmentDataSource {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = AttachmentDataSource(
        errorHandler = scope.get(),
        apiService = scope.get(),
        apiDispatcher = scope.get(named("ApiDispatcher")),
        coyoDatabase = scope.get()
    )
}
