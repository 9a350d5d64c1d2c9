/*
 * Rewrites the first URL path segment of logged-in requests to the stored domain, replacing one
 * ApiContext name with the context stored in the session.
 */
package app.network

import app.channel.store.SessionPrefs
import com.quaranix.messenger.android.io.network.ApiContext
import okhttp3.Interceptor
import okhttp3.Response

class ApiContextInterceptor(
  private val sharedPrefsStorage: SessionPrefs
) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    var request = chain.request()
    val pathSegments = request.url.pathSegments
    if (sharedPrefsStorage.isLoggedIn() && pathSegments.isNotEmpty()) {
      val isApiContextSegment =
          try {
            // valueOf throws for any name that is not an ApiContext constant, so only paths
            // already starting with a context segment are rewritten, e.g. /a/users becomes
            // /b/users if b is stored.
            ApiContext.valueOf(pathSegments[0])
            true
          } catch (e: IllegalArgumentException) {
            false
          }
      if (isApiContextSegment &&
          request.url.host == sharedPrefsStorage.getDomain() &&
          sharedPrefsStorage.getApiContext() != pathSegments[0]) {
        request = request.newBuilder().url(request.url.newBuilder()
            .setPathSegment(0, sharedPrefsStorage.getApiContext())
            .build())
            .build()
      }
    }
    return chain.proceed(request)
  }
}
