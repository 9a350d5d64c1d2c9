/*
 * Builds the SessionInjector from SessionPrefs, the WebView CookieManager and CoyoApiInterface,
 * all resolved from the Koin scope. Lookup parameters are ignored.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import android.webkit.CookieManager
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import org.koin.core.scope.Scope
import app.channel.store.SessionPrefs
import app.webview.SessionInjector

/**
 * Koin single definition creating the [SessionInjector].
 */
object CookieSessionProvider : Function2<Scope, ParametersHolder, SessionInjector> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): SessionInjector {
        // CookieManager is resolved through Koin rather than CookieManager.getInstance(), so the
        // graph needs its own CookieManager definition.
        return SessionInjector(scope.get<SessionPrefs>(), scope.get<CookieManager>(), scope.get<CoyoApiInterface>())
    }
}
