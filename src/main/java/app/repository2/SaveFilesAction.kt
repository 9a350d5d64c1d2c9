/*
 * Converts each file response to FileDetails, fills in the author name from the contact whose key
 * is the file's id (null when there is no such contact), and inserts the whole list with one
 * insertAllIfAbsent call.
 */
package app.repository2

import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.FileDetailsResponse
import com.quaranix.messenger.android.io.persistence.data.FileDetails

class SaveFilesAction(
    private val files: List<FileDetailsResponse>,
    private val repository: DocumentsAppRepository,
    private val contacts: Map<String, ContactResponse>
) {
    suspend fun save() = files.map { file ->
        val fileDetails = file.toFileDetails()
        fileDetails.copy(
            authorName = contacts[file.id]?.displayName
        )
    }
        .let<List<FileDetails>, Any> { repository.fileDao.insertAllIfAbsent(it) }
}
