package app.di

import app.repository3.NewsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Builds a NewsRepository. The dispatcher comes from the "ApiDispatcher" qualifier; every other
 * dependency is resolved by type alone.
 */
object ChatRepositoryDefinition : (Scope, ParametersHolder) -> NewsRepository {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = NewsRepository(
        apiService = scope.get(),
        errorHandler = scope.get(),
        sessionPrefs = scope.get(),
        reactionDao = scope.get(),
        commentDao = scope.get(),
        commentableRepository = scope.get(),
        apiDispatcher = scope.get(named("ApiDispatcher"))
    )
}
