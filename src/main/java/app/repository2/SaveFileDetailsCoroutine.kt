package app.repository2

import com.quaranix.messenger.android.io.persistence.data.FileDetails

/**
 * Coroutine to save the file details to the database.
 *
 * @param repository The [DocumentsAppRepository] to get access to the database dao.
 * @param fileDetails The [FileDetails] to save.
 */
class SaveFileDetailsCoroutine(
    private val repository: DocumentsAppRepository,
    private val fileDetails: FileDetails
) {
    /**
     * Executes the coroutine.
     */
    suspend fun execute() {
        // Runs on the caller's dispatcher; InitialLoadCoroutine calls it inside Dispatchers.IO.
        repository.fileDao.insertIfAbsent(fileDetails)
    }
}
