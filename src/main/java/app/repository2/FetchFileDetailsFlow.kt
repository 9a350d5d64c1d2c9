/*
 * Runs the details fetch through networkBoundResource and passes any failure other than
 * cancellation to the repository's error handler instead of rethrowing, so a failed fetch ends
 * collection without an exception reaching the caller.
 */
package app.repository2

import app.sync.networkBoundResource
import com.quaranix.messenger.android.io.model.receive.FileDetailsResponse
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response
import java.util.concurrent.CancellationException

class FetchFileDetailsFlow(
    private val repository: FileDetailsRepository,
    private val fileId: String,
    private val channelId: String
) {
    suspend fun collect(collector: FlowCollector<Response<FileDetailsResponse>>) {
        try {
            networkBoundResource(
                fetch = FetchFileDetailsBody(
                    repository = repository, fileId = fileId, channelId, collector
                )::fetch
            )
        } catch (e: Exception) {
            // Cancellation is rethrown so that coroutine cancellation still propagates instead of
            // being treated as an error.
            if (e is CancellationException) throw e
            if (e !is CancellationException) with(repository) {
                errorHandler.handle(e)
            }
        }
    }
}
