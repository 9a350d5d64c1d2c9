/*
 * Koin definition that returns a fresh DownloadUrlMatcher, declared only as Any, taking nothing
 * from the scope.
 */
package app.di

import app.webbridge.DownloadUrlMatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NoopCacheDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any = DownloadUrlMatcher()
}
