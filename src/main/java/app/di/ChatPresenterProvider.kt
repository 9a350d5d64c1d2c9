/*
 * Creates an OverrideUrlWebViewClient on each call, handing it the UrlRouter resolved from the
 * scope.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import app.webbridge.OverrideUrlWebViewClient
import app.webbridge.UrlRouter
import org.koin.core.scope.Scope

object ChatPresenterProvider : Function2<Scope, ParametersHolder, OverrideUrlWebViewClient> {
    override fun invoke(`$this$factory`: Scope, it: ParametersHolder): OverrideUrlWebViewClient {
        // The router is looked up without a qualifier, so changing how UrlRouter is provided
        // changes every client built here.
        return OverrideUrlWebViewClient(`$this$factory`.get(UrlRouter::class, null, null))
    }
}
