/*
 * Keeps a LiveData list of pending file uploads for a screen. Entries can be added from Android or
 * Java URIs, and entries can be removed or cleared, with their uploads cancelled through the
 * upload manager. The same list is turned into message attachment requests. Work runs as
 * coroutines on the injected database context under one supervisor job, and each list change hops
 * to the main thread to set the LiveData value. The exposed uploads stream is rebuilt through
 * LiveDataFunction whenever the list changes.
 */
package app.fileupload

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.features.TranslationViewModel
import app.livedata.LiveDataFunction
import app.model.FileUpload
import app.repository.FileUploadRepository
import app.repository2.StringProvider
import app.sync.UploadManager
import com.quaranix.messenger.android.io.model.send.SendMessageRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.common2.IdGenerator
import ui.getFileName
import app.common2.getLastPathSegment
import java.net.URI
import kotlin.coroutines.CoroutineContext

abstract class BaseFileUploadViewModel(
    protected val uniqizer: IdGenerator,
    protected val fileUploader: UploadManager,
    private val attachmentDaoWrapper: FileUploadRepository,
    private val dbDispatcher: CoroutineContext,
    translationsRepository: StringProvider
) : TranslationViewModel(translationsRepository), CoroutineScope {

    /**
     * A SupervisorJob keeps one failed launch from cancelling the other coroutines started by this
     * model.
     */
    private var job = SupervisorJob()

    /** The local upload store, as the upload list mapping reads it. */
    val fileUploadRepository: FileUploadRepository get() = attachmentDaoWrapper

    /**
     * The list is changed in place and then assigned back, because setting the value is what
     * notifies observers.
     */
    val fileUploads = MutableLiveData(ArrayList<FileUpload>())

    @Suppress("UNCHECKED_CAST")
    val uploads: LiveData<List<FileUpload>> =
        fileUploads.switchMap { LiveDataFunction(this).apply(it) as LiveData<List<FileUpload>> }

    /**
     * Every launch runs on dbDispatcher unless it switches context itself.
     */
    override val coroutineContext: CoroutineContext
        get() = dbDispatcher + job

    override fun onCleared() {
        job.cancel()
        // A cancelled parent job would cancel new children at once, so a fresh job lets later
        // launches still run.
        job = SupervisorJob()
    }

    fun addFile(uri: Uri, sendOriginalFile: Boolean = true) {
        launch {
            val upload = FileUpload(
                id = uniqizer.generateId(),
                localUri = uri.toString(),
                filename = uri.getFileName(),
                created = System.currentTimeMillis(),
                sendOriginalFile = sendOriginalFile
            )
            withContext(Dispatchers.Main) {
                // If the value is null, the upload is not added, but the copy below still runs.
                fileUploads.value = fileUploads.value?.apply { add(upload) }
            }
            // The copy is stored only after the upload appears in the list.
            attachmentDaoWrapper.copyAttachment(upload)
        }
    }

    fun addJavaUriFile(uri: URI, sendOriginalFile: Boolean) {
        launch {
            val upload = FileUpload(
                id = uniqizer.generateId(),
                localUri = uri.toString(),
                filename = uri.getLastPathSegment(),
                created = System.currentTimeMillis(),
                sendOriginalFile = sendOriginalFile
            )
            withContext(Dispatchers.Main) {
                fileUploads.value = fileUploads.value?.apply { add(upload) }
            }
            attachmentDaoWrapper.copyAttachment(upload)
        }
    }

    fun clearUploads() {
        launch {
            fileUploads.value?.forEach { fileUploader.cancelUpload(it) }
            // postValue is used because this coroutine runs on dbDispatcher rather than the main
            // thread.
            fileUploads.postValue(ArrayList())
        }
    }

    /**
     * For example, with listed ids a and b, where the database has a complete row only for b, the
     * result holds just the attachment for b.
     */
    fun buildAttachmentRequests(attachmentsFromDatabase: List<FileUpload>): List<SendMessageRequest.Attachment> {
        return fileUploads.value?.let { items ->
            if (items.isEmpty()) {
                emptyList()
            } else {
                // Only uploads that are already stored in the database, with their database state
                items
                    .filter { item -> attachmentsFromDatabase.any { it.id == item.id } }
                    .map { item -> attachmentsFromDatabase.findLast { it.id == item.id } }
                    .filter {
                        // Rows missing a server uid, filename or content type are dropped here, so
                        // the non-null assertions below hold.
                        it != null &&
                            it.serverUid != null &&
                            it.filename != null &&
                            it.contentType != null
                    }
                    .map {
                        // findLast picks the last database row when an id appears more than once.
                        SendMessageRequest
                            .Attachment(
                                uid = it!!.serverUid!!,
                                contentType = it.contentType!!,
                                name = it.filename!!
                            )
                    }
            }
        } ?: emptyList()
    }

    fun removeFile(item: FileUpload) {
        launch {
            withContext(Dispatchers.Main) {
                fileUploads.value = fileUploads.value?.also {
                    // Every entry with the same id is removed, not only the first.
                    it.removeAll { upload -> upload.id == item.id }
                }
            }
            // The upload is cancelled after the entry leaves the list, so observers update first.
            fileUploader.cancelUpload(item)
        }
    }
}
