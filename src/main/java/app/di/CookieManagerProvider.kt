/*
 * Supplies the process-wide WebView CookieManager from CookieManager.getInstance.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import android.webkit.CookieManager

val CookieManagerProvider: Scope.(ParametersHolder) -> CookieManager = {
    CookieManager.getInstance()
}
