/*
 * Turns failed calls and certain server errors into something the app can act on. A 400 response
 * is parsed as an ErrorResponse. An outdated-version status closes the response and throws
 * AppUpdateForcedException, the only exception that leaves this interceptor. Every other
 * exception, from the network or from parsing, is caught and replaced by a synthetic HTTP/1.1
 * response with code 999, whose message is a user-facing text chosen by exception type.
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
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.http2.ConnectionShutdownException

/**
 * This interceptor intercepts 400 errors and analyzes the contained json.
 * Currently only checks if a response says that our app version is outdated, and if so,
 * throws an [AppUpdateForcedException].
 * Any other failure is turned into a synthetic response with code 999.
 */
class ErrorResponseInterceptor(private val adapter: JsonAdapter<ErrorResponse>) : Interceptor {

    @Throws(AppUpdateForcedException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val response = chain.proceed(chain.request())
            if (response.code == 400) {
                response.body?.let { it ->
                    Timber.d("Received error: ${it.source().buffer} for request ${chain.request().url}")

                    val error = try {
                        // peek() reads through a copy of the buffered source, so the body stays
                        // unconsumed when the response is returned.
                        adapter.fromJson(it.source().peek())
                    } catch (e: Exception) {
                        // The response is closed before rethrowing so its connection is released;
                        // the outer catch then builds the 999 response.
                        response.close()
                        throw e
                    }
                    if (error?.errorStatus == ErrorStatus.MESSENGER_VERSION_OUTDATED) {
                        response.close()
                        throw AppUpdateForcedException()
                    }
                }
            }
            return response
        } catch (e: Exception) {
            // Branches are tested top to bottom, so the specific network exceptions are matched
            // before the general IOException branch. JSON errors yield an empty message, and
            // e.message.toString() gives the text null when the exception has no message.
            val message = when (e) {
                is AppUpdateForcedException -> {
                    throw AppUpdateForcedException()
                }
                is SocketTimeoutException -> {
                    "Timeout - Please check your internet connection"
                }
                is UnknownHostException -> {
                    "Unable to make a connection. Please check your internet"
                }
                is ConnectionShutdownException -> {
                    "Connection shutdown. Please check your internet"
                }
                is JsonEncodingException -> {
                    Timber.d("Json could not be encoded: $e")
                    ""
                }
                is IOException -> {
                    "Server is unreachable, please try again later."
                }
                is IllegalStateException -> {
                    e.message.toString()
                }
                is JsonDataException -> {
                    Timber.d("Json data is invalid: $e")
                    ""
                }
                else -> {
                    e.message.toString()
                }
            }

            // The body holds the exception's toString wrapped in braces, e.g.
            // {java.net.SocketTimeoutException: timeout}, with no media type.
            return Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(999)
                .message(message)
                .body(
                    "{$e}"
                        .toResponseBody(null)
                )
                .build()
        }

    }
}
