/*
 * Adds a Bearer access token to each request and, on a 401, asks TokenRefresher for a new token
 * and resends the request once. While the session prefs report the session as ready, requests pass
 * through with no header added. If the refresh fails, the failure is logged or reported, and the
 * original 401 response is returned.
 */
package app.network

import app.channel.store.SessionPrefs
import app.push.AnalyticsTracker
import app.sync.EmptyResult
import com.quaranix.messenger.android.io.network.TokenRefresher
import com.quaranix.messenger.android.io.network.exceptions.TokenRefreshFailedException
import logging.Logger2
import app.error.ErrorHandler
import app.error.ErrorType
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.crash.CrashProxy

class AuthInterceptor(
    private val sharedPrefsStorage: SessionPrefs,
    private val coyoFirebaseDataService: AnalyticsTracker,
    private val tokenRefresher: TokenRefresher,
    private val crashProxy: CrashProxy,
    private val errorHandler: ErrorHandler,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (sharedPrefsStorage.isSessionReady()) {
            return chain.proceed(chain.request())
        }
        val builder: Request.Builder = chain.request().newBuilder()
        val accessToken = sharedPrefsStorage.getAccessToken()
        setAuthorizationHeader(builder, accessToken)
        val newRequest: Request = builder.build()
        val response: Response = chain.proceed(newRequest)
        if (response.code == 401) {
            coyoFirebaseDataService.logEvent("access_token_invalid")
            crashProxy.log("Refreshing token, original URL: ${newRequest.url}")
            try {
                val refreshResult = tokenRefresher.refreshIfMatching(accessToken)
                // A retry happens only for an EmptyResult while the user is still logged in; any
                // other result falls through to return the first 401.
                if ((refreshResult is EmptyResult) && sharedPrefsStorage.isLoggedIn()) {
                    // The first response must be closed before proceeding a second time on the
                    // same chain.
                    response.close()
                    setAuthorizationHeader(builder, sharedPrefsStorage.getAccessToken())
                    return chain.proceed(builder.build())
                }
            } catch (e: Exception) {
                // Only a match with TokenRefreshFailedException shows the unauthorized error;
                // every other exception is just logged.
                if (e == TokenRefreshFailedException) {
                    coyoFirebaseDataService.logEvent("refresh_token_user_logged_out")
                    errorHandler.showError(ErrorType.UNAUTHORIZED)
                } else {
                    Logger2.error("Token could not be refreshed")
                }
            }
        }
        return response
    }

    private fun setAuthorizationHeader(builder: Request.Builder, accessToken: String?) {
        // A null token leaves the builder unchanged, so the retry keeps the header from the first
        // attempt.
        accessToken?.let {
            val authorizationValue = String.format("Bearer %s", accessToken)
            builder.header("Authorization", authorizationValue)
        }
    }
}
