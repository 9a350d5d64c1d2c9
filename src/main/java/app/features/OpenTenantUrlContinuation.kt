/*
 * Opens a URL with the user id and a freshly fetched magic-link token added as query parameters,
 * or the bare URL externally when that cannot be done.
 */
package app.features

import app.common2.appendQueryParam
import app.sync.unwrapBody
import com.quaranix.messenger.android.io.model.receive.JwtResponse
import kotlinx.coroutines.withContext

internal class OpenTenantUrlContinuation(
    val navigator: UrlNavigator,
    val url: String,
) {
    suspend fun run() {
        try {
            // The token request runs on the navigator's API scheduler, so run() suspends until it
            // returns.
            val response = withContext(navigator.apiScheduler) {
                navigator.settingsRepository.coyoApiInterface.getMagicLinkToken()
            }
            if (response.isSuccessful) {
                // A missing body yields a null secret, and the URL is still built and opened with
                // it.
                val secret = (response.unwrapBody() as JwtResponse?)?.token

                val urlWithUserId = url.appendQueryParam(
                    "userId",
                    navigator.sharedPrefsStorage.getUserId(),
                )
                val urlWithSecret = urlWithUserId.appendQueryParam("secret", secret)

                navigator.navigator.openUrl(urlWithSecret)
            } else {
                navigator.navigator.openExternal(url)
            }
        } catch (ex: Exception) {
            // Any exception, from the request or from building the URL, also opens the bare URL
            // externally before the error is reported.
            navigator.navigator.openExternal(url)
            navigator.errorHandler.handle(ex)
        }
    }
}
