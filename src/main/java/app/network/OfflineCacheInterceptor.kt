/*
 * When the device has no internet connection, each request is rewritten so that it must be
 * answered from OkHttp's cache, allowing stale entries. Requests made while online pass through
 * unchanged.
 */
package app.network

import android.content.Context
import app.sync.hasInternetConnection
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Serves cached responses while the device is offline.
 */
class OfflineCacheInterceptor(
  private val context: Context
) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    var request = chain.request()
    if (!context.hasInternetConnection()) {
      request = request.newBuilder()
          .removeHeader("Pragma")
          .removeHeader("Cache-Control")
          .apply {
        // 60*60*24*30 = 2,592,000 seconds, which is 30 days.
        val maxStale = 60 * 60 * 24 * 30
        header("Cache-Control", "public, only-if-cached, max-stale=$maxStale")
          }.cacheControl(CacheControl.FORCE_CACHE).build()
    }

    return chain.proceed(request)
  }
}
