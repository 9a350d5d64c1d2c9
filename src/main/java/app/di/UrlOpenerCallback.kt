/*
 * Passes each URL opened through UrlOpener to CrashProxy.handleUrl.
 */
package app.di

import app.crash.CrashProxy
import app.web.UrlOpener
import org.koin.core.scope.Scope

internal class UrlOpenerCallback constructor(
    val scope: Scope
) : UrlOpener.Callback {
    override fun openUrl(url: String) {
        // CrashProxy is resolved anew on every call, not once at construction.
        this.scope.get<CrashProxy>(CrashProxy::class, null, null).handleUrl(url)
    }
}
