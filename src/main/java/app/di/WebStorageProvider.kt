/*
 * Supplies the process-wide WebView WebStorage from WebStorage.getInstance.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import android.webkit.WebStorage

val WebStorageProvider: Scope.(ParametersHolder) -> WebStorage = {
    WebStorage.getInstance()
}
