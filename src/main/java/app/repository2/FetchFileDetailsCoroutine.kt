package app.repository2

import com.quaranix.messenger.android.io.model.receive.FileDetailsResponse
import retrofit2.Response

/**
 * Coroutine to fetch the file details from the server.
 *
 * @param repository The [DocumentsAppRepository] to give the coroutine access to the api.
 * @param itemId The ID of the file.
 * @param folderId The ID of the parent folder.
 */
class FetchFileDetailsCoroutine(
    private val repository: DocumentsAppRepository,
    private val itemId: String?,
    private val folderId: String
) {
    /**
     * Coroutine to fetch the file details from the server.
     *
     * @return [Response] with [FileDetailsResponse].
     */
    suspend fun execute(): Response<FileDetailsResponse>? {
        // A null itemId is sent as an empty id; callers must handle a null result as well as
        // failed responses.
        return repository.apiInterface.getFileDetails(itemId.orEmpty(), folderId)
    }
}
