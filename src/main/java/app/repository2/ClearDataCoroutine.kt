package app.repository2

/*
* Coroutine that removes document files through the documents file DAO of the [DocumentsAppRepository]
* */
class ClearDataCoroutine(private val repository: DocumentsAppRepository, private val fileId: String, private val parentId: String) {
    /**
     * Returns the Int from the DAO delete for this file and parent.
     */
    suspend operator fun invoke(): Int = repository.documentsFileDao.deleteDocumentFilesById(fileId,parentId)
}
