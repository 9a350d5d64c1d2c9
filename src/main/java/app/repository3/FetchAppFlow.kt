package app.repository3

import app.sync.networkBoundResource
import app.sync.unwrapBody
import com.quaranix.messenger.android.io.model.receive.AppResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.flow

/**
 * Get [AppResponse] from API, store it on success and emit the response
 *
 * @param appId : String, ID of respective application
 * @param appName : String, name of the application
 */
class FetchAppFlow(
    private val repository: AppsRepository,
    private val appId: String,
    private val appName: String
) {
    /**
     * The flow is cold. Every collection makes a new API request.
     */
    operator fun invoke() = flow {
        try {
            networkBoundResource {
                val response = repository.api.getAppOfType(
                    appId = appId,
                    type = appName,
                    embed = "createPost"
                )
                // The app is stored only when the request succeeds and the body is not null.
                if (response.isSuccessful) {
                    (response.unwrapBody() as AppResponse?)?.let {
                        repository.appsDao.insert(it)
                    }
                }
                // The response is emitted either way, so failed requests also reach the collector.
                emit(response)
            }
        } catch (e: Exception) {
            // Cancellation is not sent to the error handler.
            if (e !is CancellationException)
                repository.errorHandler.handle(e)
        }
    }
}
