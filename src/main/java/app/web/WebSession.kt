package app.web

import android.webkit.CookieManager

/** The web views' session: the cookies that they share with the app's requests. */
class WebSession(val cookieManager: CookieManager)
