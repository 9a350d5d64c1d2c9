/*
 * Builds the PageRepository, letting Koin resolve five constructor arguments by type and the last
 * one from the dispatcher bound to the ApiDispatcher qualifier.
 */
package app.di

import app.repository3.PageRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ApiDataRepositoryDefinition :
    (Scope, ParametersHolder) -> PageRepository {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PageRepository {
        // The arguments are positional, so reordering them changes which type each slot asks Koin
        // for.
        return PageRepository(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(named("ApiDispatcher")),
        )
    }
}
