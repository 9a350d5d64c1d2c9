/*
 * Builds the terms page address from the stored domain and loads it into the web view. In API
 * context it first requests a token and appends the user id and token as query parameters. A
 * failed response, an empty body, a null token or an IOException leaves the plain address. Any
 * other exception propagates to the caller's coroutine.
 */
package app.terms

import android.webkit.WebView
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TermsOfUseLoader(private val viewModel: AcceptTermsViewModel, private val webView: WebView) {
    suspend fun loadTermsOfUse() {
        var url = "https://${viewModel.sharedPrefsStorage.getDomain()}/f/terms"
        if (viewModel.sharedPrefsStorage.isApiContext()) {
            val tokenResponse = try {
                viewModel.coyoApiInterface.getMagicLinkToken()
            } catch (e: IOException) {
                null
            }
            val token = tokenResponse?.body()

            if (tokenResponse?.isSuccessful == true && token != null && token.token != null) {
                url += "?userId=${viewModel.sharedPrefsStorage.getUserId()}&secret=${token.token}"
            }
        }

        // WebView calls must run on the main thread, and the token request above may have run
        // elsewhere.
        withContext(Dispatchers.Main) {
            webView.loadUrl(url)
        }
    }
}
