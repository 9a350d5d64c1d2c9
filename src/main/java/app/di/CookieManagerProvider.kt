package app.di

import android.webkit.CookieManager

/**
 * Process-wide CookieManager singleton. Cookies set through it are shared by every WebView.
 */
val CookieManagerProvider: xn.b_2.(un.a_2) -> Any? = {
    CookieManager.getInstance()
}
