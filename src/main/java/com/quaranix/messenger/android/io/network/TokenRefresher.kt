/*
 * Refreshes tokens outside OkHttp's authenticator. refreshIfMatching calls the refresh endpoint
 * only when the caller's token is still the stored access token, and fetchNewToken makes that call
 * and stores both new tokens on a 200. Locking on sharedPrefsStorage serialises the
 * check-and-refresh across callers that share the same prefs instance.
 */
package com.quaranix.messenger.android.io.network

import app.channel.store.SessionPrefs
import app.sync.DefaultArgsBase
import app.sync.EmptyResult
import app.sync.TokenRefreshResult
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.model.receive.TokenResponse
import com.quaranix.messenger.android.io.network.exceptions.TokenRefreshFailedException
import retrofit2.Response

/**
 * A class that encapsulates token refreshing logic.
 */
class TokenRefresher(
  private val sharedPrefsStorage: SessionPrefs,
  private val onboardApiInterface: OnboardApiInterface
) {
  @Throws(TokenRefreshFailedException::class)
  fun refreshIfMatching(token: String): DefaultArgsBase {
    synchronized(sharedPrefsStorage) {
      val accessToken = sharedPrefsStorage.getAccessToken()
      // A caller whose token differs from the stored one gets EmptyResult without a network call,
      // and a blank stored token also returns EmptyResult.
      if (accessToken.isNotBlank() && accessToken == token) {
        val authRes = fetchNewToken()
        // By status class: 2xx gives EmptyResult with the tokens already saved by fetchNewToken,
        // 4xx clears the session and throws, and any other code, such as 500, gives
        // TokenRefreshResult wrapping the raw response.
        return when (authRes.code() / 100) {
          2 -> EmptyResult // already refreshed - no need to refresh
          4 -> {
            /** Refresh token is invalid and the user needs to be logged out. */
            sharedPrefsStorage.clearSession()
            throw TokenRefreshFailedException
          }
          else -> TokenRefreshResult(authRes)
        }
      } else return EmptyResult
    }
  }

  /**
   * A blocking call; on 200 with a body both tokens are overwritten, and on any other code prefs
   * are left as they were and the response is returned for the caller to inspect.
   */
  internal fun fetchNewToken(): Response<TokenResponse> {
    return onboardApiInterface.refreshToken(
      "refresh_token",
      sharedPrefsStorage.getRefreshToken()
    ).execute().also {
      if (it.code() == 200) {
        it.body()?.let { authResponse ->
          sharedPrefsStorage.setAccessToken(authResponse.access_token)
          sharedPrefsStorage.setRefreshToken(authResponse.refresh_token)
        }
      }
    }
  }
}
