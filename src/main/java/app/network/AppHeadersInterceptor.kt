/*
 * Stamps every outgoing request with client identification headers, then inspects 400 responses
 * for an error status saying the messenger version is outdated. Only that status becomes an
 * AppUpdateForcedException. Every other 400, and every other status code, is returned to the
 * caller unchanged.
 */
package app.network

import com.quaranix.messenger.android.io.model.receive.ErrorResponse
import com.quaranix.messenger.android.io.model.receive.ErrorStatus
import com.quaranix.messenger.android.io.network.exceptions.AppUpdateForcedException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import timber.log.Timber
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that adds app headers to header and detects if the messenger version is outdated.
 */
class AppHeadersInterceptor(
    private val appVersion: String,
    private val adapter: JsonAdapter<ErrorResponse>,
    private val appName: String
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends rather than replaces, so a header already set earlier in the chain is
        // sent twice.
        val request = chain.request().newBuilder()
            .addHeader("X-Client-System", "ANDROID") // OS name
            .addHeader("X-Client-Version", appVersion)
            .addHeader("X-Client-Type", appName)
            .build()

        val response = chain.proceed(request)

        if (response.code == 400) {
            response.body?.let {
                try {
                    // peekBody copies the whole body, up to Long.MAX_VALUE bytes, without
                    // consuming it, so the returned response can still be read by the caller.
                    val error = adapter.fromJson(response.peekBody(Long.MAX_VALUE).source())
                    if (error?.errorStatus == ErrorStatus.MESSENGER_VERSION_OUTDATED) {
                        throw AppUpdateForcedException()
                    }
                } catch (e: Exception) {
                    // The AppUpdateForcedException thrown inside the try lands in this same catch,
                    // so it is rethrown here. JSON failures and other errors are only logged, and
                    // the original response is returned.
                    when (e) {
                        is JsonEncodingException -> {
                            Timber.w("Json could not be encoded: $e")
                        }
                        is JsonDataException -> {
                            Timber.w("Json data is invalid: $e")
                        }
                        is AppUpdateForcedException -> {
                            throw AppUpdateForcedException()
                        }
                        else -> {
                            Timber.e(e)
                        }
                    }
                }
            }
        }
        return response
    }
}
