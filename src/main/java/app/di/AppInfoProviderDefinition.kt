/*
 * Koin factory that builds an AppInfoProvider from the application-wide context and the current
 * user store resolved from the calling scope.
 */
package app.di

import app.info.AppInfoProvider
import com.quaranix.messenger.android.CoyoApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AppInfoProviderDefinition : (Scope, ParametersHolder) -> AppInfoProvider {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): AppInfoProvider = AppInfoProvider(
        context = CoyoApplication.application,
        currentUserStore = scope.get()
    )
}
