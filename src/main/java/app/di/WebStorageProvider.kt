package app.di

import android.webkit.WebStorage

/**
 * Process-wide WebStorage singleton. Clearing it affects web storage for every WebView.
 */
val WebStorageProvider: xn.b_2.(un.a_2) -> Any? = {
    WebStorage.getInstance()
}
