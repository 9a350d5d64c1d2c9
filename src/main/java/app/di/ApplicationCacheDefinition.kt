/*
 * Koin definition that creates a DownloadHandler bound to the global application instance; it
 * reads nothing from the scope or its parameters.
 */
package app.di

import app.webbridge.DownloadHandler
import com.quaranix.messenger.android.CoyoApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ApplicationCacheDefinition : (Scope, ParametersHolder) -> DownloadHandler {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): DownloadHandler =
        DownloadHandler(application = CoyoApplication.application)
}
