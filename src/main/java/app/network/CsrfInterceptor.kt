/*
 * Adds CSRF, user agent, host, cache, client id, cookie and user headers to requests for the
 * stored domain, then handles the response. It stores each Set-Cookie, fetches a new CSRF token
 * when a COYOSESSION cookie arrives, and on a 401 resends once or reports an unauthorized error. A
 * 503 reports server maintenance. Until the session is ready, requests pass through untouched.
 */
package app.network

import app.channel.store.SessionPrefs
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.model.receive.CsrfResponse
import logging.Logger2
import app.error.ErrorHandler
import app.error.ErrorType
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class CsrfInterceptor(
  private val sharedPrefsStorage: SessionPrefs,
  private val onboardApi: OnboardApiInterface,
  private val errorHandler: ErrorHandler,
) : Interceptor {
  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val originalRequest = chain.request()
    val builder = originalRequest.newBuilder()
    if (!sharedPrefsStorage.isSessionReady()) {
      return chain.proceed(originalRequest)
    }
    Logger2.debug("Request URL ${originalRequest.url.toUrl()}")
    // Requests to other hosts get no headers, but their responses still go through the cookie and
    // status handling below.
    if (originalRequest.url.host == sharedPrefsStorage.getDomain()) {
      // GETs carry the token only for paths ending in /websocket; every other method always
      // carries it.
      if (originalRequest.method == "GET") {
        val path = originalRequest.url.toUrl().path
        if (path.endsWith("/websocket")) {
          builder.header("X-CSRF-Token", sharedPrefsStorage.getCsrfToken())
          Logger2.debug("Set CSRF Token to request")
        }
      } else {
        builder.header("X-CSRF-Token", sharedPrefsStorage.getCsrfToken())
        Logger2.debug("Set CSRF Token to request")
      }
      builder.header("User-Agent", sharedPrefsStorage.userAgent)
      builder.header("Host", sharedPrefsStorage.getDomain())
      // Requests with a Use-Cache header are stored for offline use but checked with the server
      // while online (OfflineCacheInterceptor reads the store offline); all others are marked
      // uncacheable.
      if (!originalRequest.headers.names().contains("Use-Cache")) {
        builder.header("Cache-Control", "no-cache, no-store")
      } else {
        builder.header("Cache-Control", "no-cache")
      }
      builder.header("Accept", "application/json")
      builder.header("X-Coyo-Client-ID", sharedPrefsStorage.getClientId())
      // add session cookie
      val sessionCookie =
        sharedPrefsStorage.getCookies().joinToString("; ") { sessionCookie ->
          sessionCookie.substringBefore(";")
        }
      // Unlike CookieInterceptor, this sets the header even when no cookies are stored.
      builder.header("Cookie", sessionCookie)
      Logger2.debug("Cookies set on request")
      if (sharedPrefsStorage.getUserId().isNotBlank()) {
        builder.header("X-Coyo-Current-User", sharedPrefsStorage.getUserId())
        Logger2.debug("Set user id: ${sharedPrefsStorage.getUserId()}")
      }
    }
    val request = builder.build()
    var response: Response = chain.proceed(request)

    val cookies = response.headers.values("Set-Cookie")
    var csrfExpired = false
    // map is used rather than any, so that every cookie is stored and no Set-Cookie header is
    // skipped after the first COYOSESSION match.
    val acquiredNewSession =
      cookies?.map {
        sharedPrefsStorage.addCookie(it.trim())
        if (it.startsWith("COYOSESSION")) {
          Logger2.debug("Acquiring new CSRF token")
          Logger2.debug("Replacing old CSRF Token")
          try {
            // This call blocks the interceptor thread. A null body stores an empty token, and
            // failures go to the error handler without stopping this request.
            val csrfResponse: CsrfResponse? = onboardApi.getCsrfToken().execute().body()
            sharedPrefsStorage.setCsrfToken(csrfResponse?.token ?: "")
          } catch (e: Exception) {
            errorHandler.handle(e)
          }
          true
        } else {
          false
        }
      }

    acquiredNewSession?.any { it }?.let { csrfExpired = it }

    when (response.code) {
      401 -> {
        when (csrfExpired) {
          // Without a new session, a 401 is reported only while the user is logged in.
          false ->
            if (sharedPrefsStorage.isLoggedIn()) {
              errorHandler.showError(ErrorType.UNAUTHORIZED)
            }
          true -> {
            // retry once after a new session was acquired
            response.close()
            response = chain.proceed(request)
            if (response.code == 401) {
              errorHandler.showError(ErrorType.UNAUTHORIZED)
            }
          }
        }
      }
      503 -> {
        errorHandler.showError(ErrorType.SERVER_MAINTENANCE)
      }
    }
    return response
  }
}
