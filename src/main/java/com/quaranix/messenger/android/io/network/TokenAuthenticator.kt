/*
 * Acts as OkHttp's Authenticator for 401 responses. It first retries with the stored access token
 * if the failed request carried a different one. Otherwise it calls the refresh endpoint
 * synchronously, stores the new tokens and retries with the new access token. A 4xx from the
 * refresh clears the session and throws; other non-200 codes return null, so OkHttp stops
 * retrying. @Synchronized makes concurrent 401s run one at a time, so a later caller can pick up
 * the token an earlier one stored.
 */
package com.quaranix.messenger.android.io.network

import app.channel.store.SessionPrefs
import app.crash.CrashProxy
import app.error.ErrorHandler
import app.error.ErrorType
import app.push.AnalyticsTracker
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.network.exceptions.TokenRefreshFailedException
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Requests for a new access_token if an authenticated request fails
 * with a 401 response and saves tokens to local storage.
 */
class TokenAuthenticator(
  private val sharedPrefsStorage: SessionPrefs,
  private val onboardApiInterface: OnboardApiInterface,
  private val coyoFirebaseDataService: AnalyticsTracker,
  private val crashProxy: CrashProxy,
  private val errorHandler: ErrorHandler
) : Authenticator {

  @Synchronized
  @Throws(TokenRefreshFailedException::class)
  override fun authenticate(
    route: Route?,
    response: Response
  ): Request? {
    coyoFirebaseDataService.logEvent("access_token_invalid")
    crashProxy.log("Refreshing token, original URL: ${response.request.url}")

    // A request that carried an older token than the stored one is retried with the stored one.
    val lastToken = sharedPrefsStorage.getAccessToken()
    // Example: the request sent "Bearer old" while prefs hold "new", so it is retried with "Bearer
    // new" and no refresh call is made; a blank stored token skips straight to a refresh.
    if (lastToken.isNotBlank() && response.request.header("Authorization") != "Bearer %s".format(lastToken)) {
      return response.request.newBuilder()
        .header("Authorization", "Bearer %s".format(lastToken))
        .build()
    }

    // execute() blocks the thread handling the 401, because authenticate has to return the retry
    // request directly.
    val tokenRefreshResponse = onboardApiInterface.refreshToken(
      "refresh_token",
      sharedPrefsStorage.getRefreshToken()
    ).execute()

    if (tokenRefreshResponse.code() == 200) {
      tokenRefreshResponse.body()?.let { tokenResponse ->
        sharedPrefsStorage.setAccessToken(tokenResponse.access_token)
        sharedPrefsStorage.setRefreshToken(tokenResponse.refresh_token)
      }
    }

    return if (tokenRefreshResponse.code() == 200) {
      // If a 200 response has no body, the token is empty and the retry carries "Bearer " with
      // nothing after it.
      val token: String = tokenRefreshResponse.body()?.access_token.orEmpty()

      response.request.newBuilder()
        .header(
          "Authorization",
          "Bearer %s".format(token)
        )
        .build()
    } else if (tokenRefreshResponse.code() / 100 == 4) {
      // Integer division maps 400 to 499 onto 4, meaning the refresh token was rejected, so the
      // user is logged out.
      coyoFirebaseDataService.logEvent("refresh_token_user_logged_out")
      errorHandler.handleError(ErrorType.UNAUTHORIZED)
      sharedPrefsStorage.clearSession()
      throw TokenRefreshFailedException
    } else {
      null
    }
  }
}
