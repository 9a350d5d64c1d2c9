/*
 * Loads one page of a folder's files from the api, looks up author contacts for the entries that
 * are not folders, and saves the page with those authors through the file dao. loadFiles passes
 * the api call and a mapping block to fetchAndMap, and that block does the author lookup, the
 * optional clearing and the saving. The private last flag is shared between calls and stops
 * further page loads until reload is passed.
 */
package app.repository2

import app.error.ErrorHandler
import app.persistence.dao.FileDao
import app.sync.unwrapBody
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repository for the documents app.
 *
 * @param apiInterface [CoyoApiInterface] to receive data from the api.
 * @param database [CoyoMemoryDatabase] to send data to the database.
 */
class DocumentsAppRepository(
    val apiInterface: CoyoApiInterface,
    database: CoyoMemoryDatabase,
    errorHandler: ErrorHandler
) : BaseRepository(errorHandler) {

    val fileDao: FileDao = database.fileDao()

    /** The file store, as the clearing coroutine names it. */
    val documentsFileDao: FileDao get() = fileDao
    /**
     * Written only from the last field of a response; once true, loadFiles does nothing unless
     * reload is true.
     */
    private var last = false

    /**
     * Loads the files from the server.
     *
     * @param parentId The ID of the parent folder.
     * @param page The page to load.
     */
    suspend fun loadFiles(
        parentId: String,
        id: String,
        page: Int,
        reload: Boolean
    ) {
        if (last.not() || reload) {
            fetchAndMap(
                { apiInterface.getFiles(parentId, "folder,DESC", "name", page, id, "manage,comment,like", 30) },
                {
                    // A null body or content gives an empty list, so no author lookup happens and
                    // an empty list is saved.
                    val content = it.unwrapBody()?.content ?: emptyList()
                    var authorsMap = mapOf<String, ContactResponse>()
                    if (content.isNotEmpty()) {
                        // Climbs to the topmost ancestor: for file -> A -> B with no parent on B,
                        // parent moves from A to B and stops there.
                        var parent = content.first().parent
                        while (parent?.parent != null) {
                            parent = parent.parent
                        }
                        // Only entries whose folder flag is exactly false are sent, so a null flag
                        // is left out.
                        parent?.displayName?.let { displayName ->
                            val tempIds = content.filter { file -> file.folder == false }.map { it.id }
                            val fetchAuthorsCoroutine = AuthorsFetchCoroutine(this, parentId, displayName, tempIds)
                            val authorsResponse = fetchAuthorsCoroutine()
                            // A failed or null response leaves the map empty, and the files are
                            // saved without authors.
                            if (authorsResponse?.isSuccessful == true) {
                                authorsMap = authorsResponse.body() ?: mapOf()
                            }
                        }
                    }

                    this.last = it.unwrapBody()?.last ?: false
                    if (reload) {
                        withContext(Dispatchers.IO) {
                            // Runs before the save below, so stored data is cleared first on
                            // reload.
                            ClearDataCoroutine(this@DocumentsAppRepository, parentId, id)()
                        }
                    }
                    withContext(Dispatchers.IO) {
                        SaveFilesAction(content, this@DocumentsAppRepository, authorsMap).save()
                    }
                    // Returns the raw body, not the unwrapped one.
                    it.body()
                }
            )
        }
    }
}
