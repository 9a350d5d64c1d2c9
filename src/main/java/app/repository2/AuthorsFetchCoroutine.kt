/*
 * Calling an instance fetches authors for one document, folder and list of user IDs through the
 * repository's API.
 */
package app.repository2

internal class AuthorsFetchCoroutine(private val repository: DocumentsAppRepository, private val documentId: String, private val folderId: String, private val userIds: List<String>) {
    suspend operator fun invoke() = repository.apiInterface.getAuthors(documentId, folderId, userIds)
}
