/*
 * Builds a NewsRepository for Koin from the scope's API, error handler, preferences, DAOs and
 * commentable repository, running its work on the dispatcher qualified as "ApiDispatcher".
 */
package app.di

import app.repository3.NewsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ChatRepositoryDefinition : (Scope, ParametersHolder) -> NewsRepository {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = NewsRepository(
        api = scope.get(),
        errorHandler = scope.get(),
        sharedPrefs = scope.get(),
        newsDao = scope.get(),
        commentDao = scope.get(),
        commentableRepository = scope.get(),
        coroutineCtx = scope.get(named("ApiDispatcher"))
    )
}
