/*
 * Builds the PreviewManager from six dependencies, one of which is the dispatcher bound to the
 * ApiDispatcher qualifier.
 */
package app.di

import app.sync.PreviewManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ApiSessionDefinition : (Scope, ParametersHolder) -> PreviewManager {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PreviewManager {
        // Named arguments tie each resolved instance to its parameter, so the order of these lines
        // does not matter.
        return PreviewManager(
            context = scope.get(),
            coyoApiInterface = scope.get(),
            sharedPrefsStorage = scope.get(),
            dispatcher = scope.get(named("ApiDispatcher")),
            errorHandler = scope.get(),
            webSocketServiceStarter = scope.get(),
        )
    }
}
