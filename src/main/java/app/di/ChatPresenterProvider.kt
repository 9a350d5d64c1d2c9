package app.di

import org.koin.core.parameter.ParametersHolder
import app.webbridge.OverrideUrlWebViewClient
import app.webbridge.UrlRouter
import org.koin.core.scope.Scope

object ChatPresenterProvider : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(`$this$factory`: Scope, it: ParametersHolder): Any? {
        // This is a factory, so each request builds a new client around a resolved UrlRouter.
        return OverrideUrlWebViewClient(`$this$factory`.get(UrlRouter::class, null, null))
    }
}
