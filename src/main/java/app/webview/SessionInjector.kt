/*
 * Opens the backend's engage page in a WebView, signed in one of two ways. When the stored session
 * allows it, the stored cookies are copied into the CookieManager for the tenant domain, and the
 * client and user ids go in the query. Otherwise a magic-link token is fetched from the API and
 * sent as the secret parameter. If that request fails or gives no token, only the domain root is
 * loaded.
 */
package app.webview

import android.webkit.CookieManager
import android.webkit.WebView
import app.channel.store.SessionPrefs
import com.quaranix.messenger.android.io.api.CoyoApiInterface

class SessionInjector(
    private val storage: SessionPrefs,
    private val cookieManager: CookieManager,
    private val apiInterface: CoyoApiInterface
) {
    /**
     * Injects the current session into the WebView and loads the engage route on the backend.
     */
    suspend fun injectSession(webView: WebView) {
        val urlString = "https://" + storage.domain
        if (storage.canAccessNotifications()) {
            storage.cookies.forEach { cookieManager.setCookie("https://" + storage.domain, it) }
            webView.loadUrl(
                "$urlString/engage" +
                    "?clientId=${storage.clientId}" +
                    "&userId=${storage.userId}" +
                    "&backendUrl=$urlString"
            )
        } else {
            val magicLinkResponse = apiInterface.getMagicLinkToken()
            val magicLinkTokenResource = magicLinkResponse.body()
            // A non-2xx response, a missing body or a null token each leads to the plain root URL
            // below.
            if (magicLinkResponse.isSuccessful && magicLinkTokenResource != null && magicLinkTokenResource.token != null) {
                webView.loadUrl(
                    "$urlString/engage" +
                        "?userId=${storage.userId}" +
                        "&secret=${magicLinkTokenResource.token}"
                )
            } else {
                webView.loadUrl(urlString)
            }
        }
    }
}
