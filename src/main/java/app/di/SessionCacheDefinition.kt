/*
 * Builds a PreviewUrlBuilder, letting Koin resolve both of its constructor arguments by their
 * declared types.
 */
package app.di

import app.common2.PreviewUrlBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SessionCacheDefinition :
    (Scope, ParametersHolder) -> PreviewUrlBuilder {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PreviewUrlBuilder {
        return PreviewUrlBuilder(
            scope.get(),
            scope.get(),
        )
    }
}
