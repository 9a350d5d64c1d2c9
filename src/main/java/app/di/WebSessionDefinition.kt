package app.di

import app.web.WebSession
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** The web session over the registered CookieManager. */
object WebSessionDefinition : (Scope, ParametersHolder) -> WebSession {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): WebSession = WebSession(scope.get())
}
