package app.di

import app.webbridge.OverrideUrlWebViewClient
import app.webbridge.UrlRouter
import org.koin.core.scope.Scope

object ChatPresenterProvider : Function2<Scope, un.a_2, Any?> {
    override fun invoke(`$this$factory`: Scope, it: un.a_2): Any? {
        // This is a factory, so each request builds a new client around a resolved UrlRouter.
        return OverrideUrlWebViewClient(`$this$factory`.get(UrlRouter::class, null, null))
    }
}
