/*
 * Rewrites the Cache-Control header of every response so it may be cached for 20 days, whatever
 * the server sent.
 */
package app.network

import android.content.Context
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class CacheControlInterceptor(context: Context) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Intercept response
        val originalResponse = chain.proceed(chain.request())

        // header() replaces any existing Cache-Control value, and 20 days serializes as
        // max-age=1728000 (20 × 86400 seconds).
        val builder = originalResponse.newBuilder()

        // Set cache expiration:
        builder.header(
            "Cache-Control",
            CacheControl.Builder()
                .maxAge(20, TimeUnit.DAYS)
                .build().toString()
        )

        // Return superseded response
        return builder.build()
    }

}
