/*
 * Builds an ApiUrlProvider, letting Koin resolve both of its constructor arguments by their
 * declared types.
 */
package app.di

import app.common2.ApiUrlProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContextRepositoryDefinition :
    (Scope, ParametersHolder) -> ApiUrlProvider {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ApiUrlProvider {
        return ApiUrlProvider(
            scope.get(),
            scope.get(),
        )
    }
}
