/*
 * Gives repositories three wrappers around a Retrofit call. Each one runs the call through
 * retryWithBackoff and treats a non-2xx response as a failure. Any exception other than
 * cancellation is passed to errorHandler, and the wrapper returns null. apiCall returns the raw
 * response, while fetchAndMap and apiCallAnd pass the response to a block and return whatever the
 * block gives.
 */
package app.repository2

import app.error.ErrorHandler
import app.sync.retryWithBackoff
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import java.util.concurrent.CancellationException
import retrofit2.Response

abstract class BaseRepository(
    private val errorHandler: ErrorHandler
) {

    /**
     * Returns the successful response itself. A null result means the call threw or the response
     * was non-2xx.
     */
    suspend fun <T> apiCall(
        call: suspend () -> Response<T>
    ): Response<T>? {
        try {
            val res = retryWithBackoff { call() }
            if (!res.isSuccessful) throw UnsuccessfulRequestException
            return res
        } catch (e: Exception) {
            if (e !is CancellationException) errorHandler.handle(e)
        }

        return null
    }

    /**
     * Runs [call] with retries, then [block] with its response, and returns what [block] gives.
     * Failures, a non-2xx response included, are reported and give null.
     */
    suspend fun <T, R> fetchAndMap(
        call: suspend () -> Response<T>,
        block: suspend (Response<T>) -> R
    ): R? {
        try {
            val res = retryWithBackoff { call() }
            if (!res.isSuccessful) throw UnsuccessfulRequestException
            return block(res)
        } catch (e: Exception) {
            if (e !is CancellationException) errorHandler.handle(e)
        }

        return null
    }

    /**
     * Works like fetchAndMap, except the block must give the body type T or null. Exceptions
     * thrown by the block are also reported and give null.
     */
    suspend fun <T> apiCallAnd(
        call: suspend () -> Response<T>,
        block: suspend (Response<T>) -> T?
    ): T? {
        try {
            val res = retryWithBackoff { call() }
            if (!res.isSuccessful) throw UnsuccessfulRequestException
            return block(res)
        } catch (e: Exception) {
            if (e !is CancellationException) errorHandler.handle(e)
        }

        return null
    }

}
