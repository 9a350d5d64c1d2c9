package app.repository2

import app.sync.unwrapBody
import com.quaranix.messenger.android.io.model.receive.FileDetailsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Coroutine that handles the initial load of the documents app.
 */
class InitialLoadCoroutine(
    private val repository: DocumentsAppRepository,
    private val parentId: String,
    private val id: String,
    private val reload: Boolean
) {
    /**
     * Executes the coroutine.
     *
     * @param it The response from the server.
     * @return The body of the response.
     */
    suspend fun execute(it: Response<FileDetailsResponse>): FileDetailsResponse? {
        // Without an unwrapped body nothing is saved or loaded, and it.body() is returned
        // directly.
        val fileDetails = it.unwrapBody()?.toFileDetails() ?: return it.body()
        withContext(Dispatchers.IO) {
            val saveFileDetailsCoroutine = SaveFileDetailsCoroutine(repository, fileDetails)
            saveFileDetailsCoroutine.execute()
        }
        // Details are saved before the file list loads from page 0; reload decides whether stored
        // files are cleared first.
        repository.loadFiles(parentId, id, 0, reload)
        return it.body()
    }
}
