/*
 * Builds a FileDetailsRepository for Koin, taking each collaborator from the scope by type.
 */
package app.di

import app.repository2.FileDetailsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ChannelRepositoryDefinition : (Scope, ParametersHolder) -> FileDetailsRepository {
    /**
     * The coroutine context is looked up by the "ApiDispatcher" qualifier, so resolution fails
     * unless a definition is registered under that name.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): FileDetailsRepository = FileDetailsRepository(
        apiInterface = scope.get(),
        sharedPrefsStorage = scope.get(),
        errorHandler = scope.get(),
        likesRepository = scope.get(),
        memoryDatabase = scope.get(),
        realAttachmentDao = scope.get(),
        coroutineCtx = scope.get(named("ApiDispatcher"))
    )
}
