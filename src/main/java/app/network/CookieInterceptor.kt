/*
 * Attaches the stored session cookies, and on non-GET requests the CSRF token, then stores every
 * Set-Cookie header from the response. It acts only once the session is ready. Any exception
 * thrown while building or proceeding, except AppUpdateForcedException, becomes a synthetic
 * response with code 999 and a readable message, so callers get a response instead of an
 * exception.
 */
package app.network

import app.channel.store.SessionPrefs
import com.quaranix.messenger.android.io.network.exceptions.AppUpdateForcedException
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.internal.http2.ConnectionShutdownException

class CookieInterceptor(
  private val sharedPrefsStorage: SessionPrefs
) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val originalRequest = chain.request()
    val builder = originalRequest.newBuilder()

    if (!sharedPrefsStorage.isSessionReady()) {
      return chain.proceed(originalRequest)
    }

    try {
      val csrfToken = sharedPrefsStorage.getCsrfToken()
      if (originalRequest.method != "GET" && csrfToken.isNotBlank()) {
        builder.header("X-CSRF-TOKEN", csrfToken)
      }

      // add session cookie
      val sessionCookie = sharedPrefsStorage.getCookies().joinToString("; ") {
          sessionCookie -> sessionCookie.substringBefore(";")
      }
      if (sessionCookie.isNotBlank()) builder.header("Cookie", sessionCookie)

      val response = chain.proceed(builder.build())

      val cookies = response.headers.values("Set-Cookie")
      cookies?.forEach {
        // Raw headers are stored with their attributes, and these are stripped again on the next
        // send.
        sharedPrefsStorage.addCookie(it.trim())
      }

      return response
    } catch (e: Exception) {
      val errorBuilder = Response.Builder()

      errorBuilder.request(originalRequest)
      errorBuilder.protocol(Protocol.HTTP_1_1)
      errorBuilder.code(999) // custom error code for failed requests
      // Order matters: the specific IOException subclasses must come before IOException, or they
      // would get its generic message.
      val errorMessage: String = when (e) {
        // The forced update is for the screens to see, as ErrorResponseInterceptor lets it pass.
        is AppUpdateForcedException -> throw e
        is SocketTimeoutException -> "Timeout - Please check your internet connection"
        is UnknownHostException -> "Unable to make a connection. Please check your internet"
        is ConnectionShutdownException -> "Connection shutdown. Please check your internet"
        is IOException -> "Server is unreachable, please try again later."
        is IllegalStateException -> e.message.toString()
        else -> e.message.toString()
      }
      errorBuilder.message(errorMessage)
      errorBuilder.body("{$e}".toResponseBody())
      return errorBuilder.build()
    }
  }
}
