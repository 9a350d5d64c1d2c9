package app.sync

import kotlinx.coroutines.delay
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import java.io.IOException

/**
 * Runs [block], and again after a network failure (IOException), up to [times] attempts in all,
 * waiting [initialDelay] ms and then twice as long before each further attempt. The last failure
 * is thrown.
 */
suspend fun <T> retryWithBackoff(times: Int = 3, initialDelay: Long = 500, block: suspend () -> T): T {
    var wait = initialDelay
    repeat(times - 1) {
        try {
            return block()
        } catch (e: IOException) {
            delay(wait)
            wait *= 2
        }
    }
    return block()
}

/** [retryWithBackoff] with its defaults, for a single IO call. */
suspend fun <T> retryIO(block: suspend () -> T): T = retryWithBackoff(block = block)

/** Fetches from the network (storing is up to [fetch]), retried as [retryWithBackoff]. */
suspend fun <T> networkBoundResource(retries: Int = 3, fetch: suspend () -> T): T = retryWithBackoff(retries, block = fetch)

object NetworkBoundResource {
    suspend operator fun <T> invoke(block: suspend () -> T): T = retryWithBackoff(block = block)

    suspend fun <T> retry(block: suspend () -> T): T = retryWithBackoff(block = block)
}

/** The failed response handed to callers in place of an exception (the synthetic status 999). */
fun <T> errorResult(): Response<T> = Response.error(999, "".toResponseBody())
