/*
 * Passes each request through unchanged. When the call fails with an IOException, it records the
 * request's path and query with the crash proxy and rethrows the same exception.
 */
package app.network

import app.crash.CrashProxy
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class CrashReportingInterceptor(
    private val crashProxy: CrashProxy,
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            return chain.proceed(request)
        } catch (e: IOException) {
            // URL.file is the path plus the query, e.g. /api/users?page=2.
            val pathSegment = request.url.toUrl().file

            crashProxy.addFailedRequestPath(pathSegment)

            throw e
        }
    }
}
