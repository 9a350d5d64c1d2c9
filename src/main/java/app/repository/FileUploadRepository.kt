/*
 * Keeps file upload records in the database and runs the file work behind them on a scheduler from
 * Koin. startUpload, retryUpload, copyAttachment, deleteUploadById, cancelUpload and
 * linkMessageUploads each start a fire-and-forget stream. The caller returns at once, the
 * subscription is not kept, and errors are only logged under the runtime class's simple name. The
 * update methods build a changed copy of a FileUpload, write it through fileUploadDao and return a
 * result, and copyAttachment and cancelUpload reach them from the background. The short-named
 * methods at the end forward to these updates.
 */
package app.repository

import android.annotation.SuppressLint
import android.util.Log
import app.channel.MessageWithUploads
import app.model.AttachmentFileUpload
import app.model.AttachmentUpload
import app.model.FileUpload
import app.persistence.dao.AttachmentDao
import app.persistence.dao.BadgeDao
import app.persistence.dao.ListDao
import app.persistence.dao.MemberDao
import app.persistence.dao.TagDao
import app.storage.FileStorage
import app.store.SyncMarkerStore
import com.quaranix.messenger.android.io.model.UploadState
import com.quaranix.messenger.android.io.model.receive.UploadResponse
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

abstract class FileUploadRepository(database: CoyoDatabase) : KoinComponent {
    val fileUploadReferenceDao: MemberDao = database.memberDao()
    val fileUploadDao: ListDao = database.listDao()
    val uploadStateDao: TagDao = database.tagDao()
    val commentAttachmentDao: BadgeDao = database.badgeDao()
    val attachmentDao: AttachmentDao = database.attachmentDao()

    init {
        // the DAO is requested but not kept
        database.uploadDao()
    }

    /**
     * Resolved from Koin by the DbScheduler qualifier on first access; every stream in this class
     * subscribes on it.
     */
    val dbScheduler: Scheduler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<Scheduler>(qualifier = named("DbScheduler"))
    }

    val fileStorage: FileStorage by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<FileStorage>()
    }

    val syncMarkerStore: SyncMarkerStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<SyncMarkerStore>()
    }

    @SuppressLint("CheckResult")
    open fun startUpload(upload: AttachmentFileUpload) {
        // retry(1) resubscribes once after a failure, so fileStorage.upload runs at most twice and
        // only the second failure is logged.
        Observable
                .fromCallable {
                    fileStorage.upload(upload)
                }
                .retry(1)
                .subscribeOn(dbScheduler)
                .subscribe({ }, { throwable ->
                    Log.e(javaClass.simpleName, throwable.message, throwable)
                })
    }

    @SuppressLint("CheckResult")
    open fun retryUpload(upload: AttachmentUpload): AttachmentUpload {
        Observable
                .fromCallable {
                    fileStorage.retryUpload(upload)
                }
                .retry(1)
                .subscribeOn(dbScheduler)
                .subscribe({ }, { throwable ->
                    Log.e(javaClass.simpleName, throwable.message, throwable)
                })
        // Returns the given upload as soon as the retry is scheduled, before
        // fileStorage.retryUpload has run or failed.
        return upload
    }

    @SuppressLint("CheckResult")
    open fun copyAttachment(upload: FileUpload) {
        Single
                .fromCallable {
                    // Copies the content URI first, then stores the resulting local URI; a failed
                    // copy skips markCopied and is only logged.
                    val localUri = fileStorage.copyContentUri(upload.localUri)

                    markCopied(upload, localUri)
                }
                .subscribeOn(dbScheduler)
                .subscribe(
                        { },
                        { throwable ->
                            Log.e(javaClass.simpleName, throwable.message, throwable)
                        })
    }

    /** Stores the upload, or updates it when it is stored already. */
    open fun storeUpload(upload: FileUpload) {
        fileUploadDao.insertIfAbsent(upload)
    }

    /** Drops the stored upload record with [uploadId]. */
    fun delete(uploadId: String) = deleteUploadById(uploadId)

    open fun deleteAttachmentUpload(attachmentUploadId: String): Boolean {
        return deleteUploadById(attachmentUploadId)
    }

    @SuppressLint("CheckResult")
    open fun deleteUploadById(uploadId: String): Boolean {
        Observable
                .fromCallable {
                    fileStorage.deleteUpload(uploadId)
                }
                .subscribeOn(dbScheduler)
                .subscribe({ }, { throwable ->
                    Log.e(javaClass.simpleName, throwable.message, throwable)
                })

        // Reports true once the deletion is scheduled, without waiting for
        // fileStorage.deleteUpload.
        return true
    }

    @SuppressLint("CheckResult")
    open fun cancelUpload(upload: FileUpload) {
        Observable
                .fromCallable {
                    // Sets UploadState.DELETED on the stored record in the background; fileStorage
                    // is not called here.
                    updateUploadState(upload, UploadState.DELETED)
                }
                .subscribeOn(dbScheduler)
                .subscribe({ }, { throwable ->
                    Log.e(javaClass.simpleName, throwable.message, throwable)
                })
    }

    fun getUploadByAttachmentId(attachmentId: String): Observable<FileUpload> {
        // Emits this default whenever the DAO returns no rows, so observers get a value even
        // before any upload exists for the attachment; otherwise only the first row is emitted.
        val defaultUpload = FileUpload.getDefault()
        return fileUploadDao.getByAttachmentId(attachmentId)
                .map { uploads -> if (uploads.isEmpty()) defaultUpload else uploads[0] }
                .subscribeOn(dbScheduler)
    }

    /** The upload of the attachment [attachmentId], as it changes. */
    fun observeId(attachmentId: String): Observable<FileUpload> = getUploadByAttachmentId(attachmentId)

    @SuppressLint("CheckResult")
    open fun linkMessageUploads(attachmentId: String, fileUploadId: String, messageWithUploads: MessageWithUploads) {
        // zip runs the three count queries on dbScheduler and passes their results to
        // CommentAttachmentCallback, together with this repository, once all three succeed. A
        // failure in any query skips the callback and is logged.
        Single.zip(
                Single.fromCallable { fileUploadReferenceDao.countMembership(fileUploadId) },
                Single.fromCallable { commentAttachmentDao.countBadges(attachmentId) },
                Single.fromCallable { attachmentDao.countFiles(attachmentId) },
                CommentAttachmentCallback(messageWithUploads, fileUploadId, this
                ))
                .subscribeOn(dbScheduler)
                .subscribe(
                        { },
                        { throwable ->
                            Log.e(javaClass.simpleName, throwable.message, throwable)
                        }
                )
    }

    open fun markCopied(fileUpload: FileUpload, localUri: String): FileUpload {
        // Writes the upload with the new localUri and returns a copy carrying that URI and
        // UploadState.COPIED.
        val updatedUpload = fileUpload.copy(localUri = localUri)

        fileUploadDao.insertIfAbsent(updatedUpload)
        return fileUpload.copy(localUri = localUri, uploadState = UploadState.COPIED)
    }

    open fun updateFileInfo(fileUpload: FileUpload, length: Long?, fileName: String, contentType: String): FileUpload {
        val updatedUpload = fileUpload.copy(
                filename = fileName,
                contentType = contentType,
                length = length,
        )

        // Returns whatever insertIfAbsent yields for the record with the new name, type and
        // length; a null length is passed on as given.
        return fileUploadDao.insertIfAbsent(updatedUpload)
    }

    open fun markUploaded(fileUpload: FileUpload, response: UploadResponse): FileUpload {
        // Records the server uid, the current time in epoch milliseconds as the upload time, and
        // the UPLOADED state in one write.
        val updatedUpload = fileUpload.copy(
                serverUid = response.getUid(),
                uploaded = System.currentTimeMillis(),
                uploadState = UploadState.UPLOADED,
        )

        return fileUploadDao.insertIfAbsent(updatedUpload)
    }

    open fun updateUploadState(upload: FileUpload, uploadState: UploadState): FileUpload {
        val updatedUpload = upload.copy(uploadState = uploadState)

        // Uses update rather than insertIfAbsent, and returns the local copy rather than a value
        // from the DAO.
        fileUploadDao.update(updatedUpload)
        return updatedUpload
    }
    // The names the upload job calls; each is one of the updates above.

    fun updateState(upload: FileUpload, uploadState: UploadState): FileUpload = updateUploadState(upload, uploadState)

    fun updateLength(fileUpload: FileUpload, length: Long?, fileName: String, contentType: String): FileUpload =
        updateFileInfo(fileUpload, length, fileName, contentType)

    fun updateLocalUri(fileUpload: FileUpload, localUri: String): FileUpload = markCopied(fileUpload, localUri)

}
