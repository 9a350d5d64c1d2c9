/*
 * Creates a new DownloadUrlMatcher that takes nothing from the container.
 */
package app.di

import app.webbridge.DownloadUrlMatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StateHolderDefinition : (Scope, ParametersHolder) -> DownloadUrlMatcher {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DownloadUrlMatcher {
        return DownloadUrlMatcher()
    }
}
