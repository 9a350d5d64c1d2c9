package app.network

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

class LoggingBypassInterceptor(
    private val baseLoggingInterceptor: HttpLoggingInterceptor,
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // The whole path must match, so /api/uploads/temp skips logging but /api/uploads/temp/1 is
        // logged; the query is not part of path.
        val path = request.url.toUrl().path

        // Skip the logging interceptor for attachment and temporary upload requests.
        val skipLogging = "(/(api|web)/message-channels/.+/attachments/.+)|(/(api|web)/uploads/temp)"
            .toRegex()

        // Should the logging interceptor be bypassed?
        if (!skipLogging.matches(path)) {
            // If the logging route throws, the throwable is handed to Timber.e; an IOException is
            // rethrown, anything else sends the request again directly.
            return try {
                baseLoggingInterceptor.intercept(chain)
            } catch (throwable: Throwable) {
                Timber.e(throwable)
                if (throwable is IOException) throw throwable

                chain.proceed(request)
            }
        }

        return chain.proceed(request)
    }
}
