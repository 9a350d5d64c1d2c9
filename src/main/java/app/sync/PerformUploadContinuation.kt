/*
 * Uploads one attachment. A waiting upload is first moved to queued. Its content is then copied
 * into an uploads folder in the app cache, and the copied path is recorded with state COPIED. The
 * stored length, name and MIME type are then corrected against the copy, and a request body is
 * built and handed to the uploader. All of this runs inside retryWithBackoff. Cancellation is
 * rethrown and any other error goes to the error handler. Either way, the job is then removed from
 * uploadJobs and the map is posted.
 */
package app.sync

import android.net.Uri
import android.os.Binder
import app.chat.attachment.isContentUri
import app.model.FileUpload
import com.quaranix.messenger.android.io.model.UploadState
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException

internal class PerformUploadContinuation(
    private val uploader: UploadManager,
    private val upload: FileUpload
) {

    /**
     * Returns the request body built by the block on success, or Unit after an error has been
     * handled.
     */
    suspend fun perform(): Any = try {
        retryWithBackoff {
            var currentUpload = upload
            // Only a WAITING upload is moved to QUEUED, and the copy returned by the DAO wrapper
            // replaces the local one so the next check sees the new state.
            if (currentUpload.uploadState == UploadState.WAITING) {
                currentUpload =
                        uploader.attachmentDaoWrapper.updateState(upload, UploadState.QUEUED)
            }
            // Copying happens only for WAITING or QUEUED uploads; any other state skips to the
            // checks below and keeps the stored local URI.
            if (listOf(UploadState.WAITING, UploadState.QUEUED).contains(
                            currentUpload.uploadState
                    )
            ) {
                val fileUri = currentUpload.localUri
                val localFilePath: String
                val copiedUpload: FileUpload

                if (isContentUri(fileUri)) {
                    val storageHandler = uploader.storageHandler
                    val uri = Uri.parse(fileUri)
                    // query the content with the app's own identity
                    val queryIdentity = Binder.clearCallingIdentity()
                    var metadata = try {
                        storageHandler.contentResolver.query(uri, null, null, null, null, null)
                            ?.use { cursor ->
                                if (cursor.moveToFirst()) {
                                    val mimeIndex = cursor.getColumnIndex("mime_type")
                                    val mimeType =
                                        if (mimeIndex != -1 && !cursor.isNull(mimeIndex)) {
                                            cursor.getString(mimeIndex)
                                        } else {
                                            "application/octet-stream"
                                        }
                                    // When the display name is null, a generated name plus the
                                    // extension for the MIME type is used, or bin when no
                                    // extension resolves, giving for example <generated>.bin.
                                    val name =
                                        cursor.getString(cursor.getColumnIndex("_display_name"))
                                            ?: run {
                                                val extension = storageHandler.extensionResolver
                                                    .extensionFor(mimeType)
                                                "${storageHandler.fileNameGenerator.generate()}." +
                                                    if (!extension.isNullOrBlank()) extension else "bin"
                                            }
                                    // A missing or null size becomes Unknown, which toLongOrNull
                                    // turns into a null size; a value such as 2048 becomes 2048L.
                                    val sizeIndex = cursor.getColumnIndex("_size")
                                    val size: String =
                                        if (sizeIndex != -1 && !cursor.isNull(sizeIndex)) {
                                            // the size column is numeric, getString converts it
                                            cursor.getString(sizeIndex)
                                        } else {
                                            "Unknown"
                                        }
                                    FileMetadata(name, mimeType, size.toLongOrNull())
                                } else {
                                    null
                                }
                            } ?: FileMetadata.EMPTY
                    } finally {
                        Binder.restoreCallingIdentity(queryIdentity)
                    }

                    // No cursor or no row gives FileMetadata.EMPTY, which is renamed to file- plus
                    // the current milliseconds; a generic octet-stream type is instead resolved
                    // again from the file name.
                    if (metadata == FileMetadata.EMPTY) {
                        metadata = FileMetadata.from(metadata, name = "file-" + System.currentTimeMillis())
                    } else if (metadata.mimeType == "application/octet-stream") {
                        metadata = FileMetadata.from(
                            metadata,
                            mimeType = uploader.mimeTypeResolver.fromFilename(metadata.name)
                        )
                    }

                    // The resolved size, name and type are stored before copying, and the returned
                    // upload supplies the id, filename and length for the COPIED record.
                    copiedUpload = uploader.attachmentDaoWrapper.updateLength(
                        currentUpload,
                        metadata.size, metadata.name,
                        metadata.mimeType
                    )

                    // copy the content into the uploads dir of the app cache
                    val copyName = metadata.name
                    storageHandler.ensureUploadsDir()
                    val copyIdentity = Binder.clearCallingIdentity()
                    // The content is copied to cache/uploads/<name> in 1024-byte chunks; if that
                    // file already exists, createNewFile returns false, nothing is written and the
                    // existing path is still returned.
                    localFilePath = try {
                        storageHandler.contentResolver.openInputStream(Uri.parse(fileUri)).use { input ->
                            val newFile = uploadsFile(storageHandler.context.cacheDir, copyName)
                            if (newFile.createNewFile()) {
                                FileOutputStream(newFile).use { output ->
                                    val buffer = ByteArray(1024)
                                    while (true) {
                                        val read = input.read(buffer, 0, 1024)
                                        if (read == -1) {
                                            break
                                        }
                                        output.write(buffer, 0, read)
                                    }
                                }
                            }
                            newFile.absolutePath
                        }
                    } finally {
                        Binder.restoreCallingIdentity(copyIdentity)
                    }
                } else {
                    val storageHandler = uploader.storageHandler
                    // A plain file path is copied under its stored filename, or under the last
                    // path segment when that is null, so /sdcard/a/b.jpg gives b.jpg.
                    val copyName =
                        currentUpload.filename ?: fileUri.substringAfterLast(File.separatorChar)
                    storageHandler.ensureUploadsDir()

                    // copy file to app cache dir, then use this as source for upload
                    val sourceFile = File(fileUri)
                    val newFile = uploadsFile(storageHandler.context.cacheDir, copyName)
                    // An existing copy is kept, which also keeps copyTo from failing on an
                    // existing target when the block runs again.
                    if (!newFile.exists()) {
                        sourceFile.copyTo(newFile)
                    }
                    localFilePath = newFile.absolutePath
                    copiedUpload = currentUpload
                }

                // The new record points at the cached copy with state COPIED, updateLocalUri
                // persists it, and its return value becomes the current upload.
                currentUpload =
                        FileUpload(
                            copiedUpload.id,
                            copiedUpload.serverUid,
                            localFilePath,
                            copiedUpload.filename,
                            currentUpload.contentType,
                            copiedUpload.length,
                            copiedUpload.created,
                            copiedUpload.uploaded,
                            UploadState.COPIED,
                            copiedUpload.sendOriginalFile
                        ).let {
                            uploader.attachmentDaoWrapper.updateLocalUri(
                                it,
                                it.localUri
                            )
                        }
            }
            // An upload that skipped copying while still holding a content URI is rejected here,
            // because File cannot read such a URI.
            if (isContentUri(currentUpload.localUri)) {
                throw IllegalArgumentException("Copying file to local app dir failed")
            }

            val actualSize = File(currentUpload.localUri).length()
            val filename = currentUpload.filename ?: ""
            val mimeType = uploader.resolveMimeType(currentUpload)

            // Example: if the stored length is 1000 but the copy has 1024 bytes, the length is
            // rewritten; a null filename also forces the update, because the empty string differs
            // from null.
            currentUpload.length.let {
                // if upload size changes after it was copied to local app dir update the length
                if (it == null ||
                    actualSize != it ||
                            filename != currentUpload.filename ||
                            mimeType != currentUpload.contentType
                ) {
                    currentUpload = uploader.attachmentDaoWrapper.updateLength(
                        currentUpload,
                        actualSize, filename,
                        mimeType
                    )
                }
            }

            // A missing content type falls back to application/octet-stream, and downscaling
            // follows isSmall().
            val requestBody = uploader.uploadsInteractor.createRequestBody(
                mediaType = currentUpload.contentType ?: "application/octet-stream",
                localUri = currentUpload.localUri,
                downscale = currentUpload.isSmall()
            )

            // The body is attached to the job registered under the original upload id, if such a
            // job exists.
            uploader.uploadJobs[upload.id]?.apply {
                handler = requestBody
            }

            uploader.uploadFile(
                requestBody,
                currentUpload.filename ?: "Unknown",
                currentUpload
            )
            requestBody
        }
    } catch (e: CancellationException) {
        // let job cancellations propagate
        throw e
    } catch (t: Throwable) {
        // Errors that escape retryWithBackoff, including the IllegalArgumentExceptions thrown in
        // this class, are reported and turned into a Unit result instead of being rethrown.
        uploader.errorHandler.handle(t)
        Unit
    } finally {
        // Runs on success, error and cancellation alike, so a finished or failed upload does not
        // remain in uploadJobs; postValue then publishes the map to observers.
        uploader.uploadJobs.remove(upload.id)
        uploader.uploadJobsLiveData.postValue(uploader.uploadJobs)
    }

    /**
     * Rejects any name whose canonical parent is not cache/uploads: ../x resolves to the cache
     * root and a/b lands in a subfolder, so both throw, while photo.jpg passes.
     */
    private fun uploadsFile(cacheDir: File, name: String): File {
        val file = File("$cacheDir${File.separator}uploads${File.separator}$name")
        val uploadsDir = File(cacheDir, "uploads").canonicalFile
        if (file.canonicalFile.parentFile != uploadsDir) {
            throw IllegalArgumentException("Invalid upload file name: $name")
        }
        return file
    }
}
