/*
 * Runs one avatar or cover upload for a user as an RxJava Single source, and lets concurrent
 * subscribers share the same in-flight work for an upload id. Subscribing starts a coroutine in
 * the UploadManager scope. Under a lock on the manager, that coroutine either reuses the deferred
 * already registered for the id, or registers a new lazily started one, publishes the job map and
 * then starts it. The upload sends the file as multipart, stores the returned avatar or cover
 * through the contact DAO and removes the job in a finally block. The subscribing thread polls
 * until the coroutine ends, then signals success or error.
 */
package app.sync

import app.chat.attachment.isContentUri
import app.model.FileUpload
import app.repository3.MediaRequestFactory
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.plugins.RxJavaPlugins
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import okhttp3.MultipartBody
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.CancellationException

class UploadHandler(
    private val uploader: UploadManager,
    private val fileUpload: FileUpload,
    private val userId: String,
    private val imageType: MediaRequestFactory.ImageType,
) : SingleOnSubscribe<Unit> {

    /**
     * Blocks the subscribing thread until the upload coroutine finishes, checking every 100 ms.
     */
    override fun subscribe(emitter: SingleEmitter<Unit>) {
        try {
            uploader.async() {
                // Locking on the manager makes the check and the registration one atomic step, so
                // a second subscriber for the same id awaits the first deferred instead of
                // starting a duplicate upload.
                val deferred = synchronized(uploader) {
                    when {
                        uploader.uploadJobs.containsKey(fileUpload.id) -> {
                            // Just await existing request below
                            uploader.uploadJobs[fileUpload.id]?.deferred ?: CompletableDeferred(Unit)
                        }
                        else -> {
                            // Register and start the upload in the background
                            uploader.async(start = CoroutineStart.LAZY) {
                                try {
                                    NetworkBoundResource {
                                        // require throws IllegalArgumentException here, which the
                                        // generic catch below passes to the error handler.
                                        require(!fileUpload.localUri.isContentUri()) { "Copying file to local app dir failed" }

                                        // A missing filename becomes empty and is still
                                        // URL-encoded as the part filename.
                                        val filename = fileUpload.filename ?: ""
                                        val mimeType = uploader.resolveMimeType(fileUpload)
                                        val requestBody = uploader.uploadsInteractor.createRequestBody(mimeType,
                                            fileUpload.localUri,
                                            fileUpload.isSmall())
                                        // The entry exists because registration happens before
                                        // start() is called.
                                        uploader.uploadJobs[fileUpload.id]?.let { it.handler = requestBody }
                                        // The image type name is lowercased with Locale.US, so
                                        // AVATAR becomes "avatar" whatever the device locale is.
                                        val response = uploader.uploadsInteractor.coyoApi.uploadAvatarOrCover(userId,
                                            imageType.name.lowercase(Locale.US),
                                            MultipartBody.Builder()
                                                .setType(MultipartBody.FORM)
                                                .addFormDataPart("for", 86400.toString())
                                                .addPart(MultipartBody.Part.createFormData("file",
                                                    URLEncoder.encode(filename, "UTF-8"),
                                                    requestBody))
                                                .build())
                                        // Non-2xx responses throw and are reported via
                                        // errorHandler and to the emitter.
                                        if(!response.isSuccessful) {
                                            throw UnsuccessfulRequestException
                                        }
                                        when (imageType) {
                                            MediaRequestFactory.ImageType.AVATAR -> {
                                                // A successful response without an avatar skips the
                                                // DAO update but still counts as success.
                                                val avatar = response.body()?.avatar ?: return@NetworkBoundResource requestBody
                                                uploader.contactDao.updateAvatar(avatar, userId)
                                            }

                                            MediaRequestFactory.ImageType.COVER -> {
                                                val cover = response.body()?.cover ?: return@NetworkBoundResource requestBody
                                                uploader.contactDao.updateCover(cover, userId)
                                            }
                                        }
                                        requestBody
                                    }
                                } catch (e: CancellationException) {
                                    // Re-throwing CancellationException keeps the deferred's
                                    // state cancelled rather than having it as completed
                                    throw e
                                } catch (e: Throwable) {
                                    // Any other failure goes to the error handler
                                    uploader.errorHandler.handle(e)
                                    throw e
                                } finally {
                                    // Removal runs on success, failure and cancellation alike, so
                                    // a later subscribe with this id starts a fresh upload.
                                    uploader.uploadJobs.remove(fileUpload.id)
                                    uploader.uploadJobsLiveData.postValue(uploader.uploadJobs)
                                }
                            }.also {
                                val uploadJob = UploadJob(fileUpload, it)
                                uploader.uploadJobs[fileUpload.id] = uploadJob
                                uploader.uploadJobsLiveData.postValue(uploader.uploadJobs)
                                uploadJob.deferred.start()
                            }
                        }
                    }
                }
                // await rethrows the upload's failure, which makes the outer coroutine fail as
                // well.
                deferred.await()
            }.also {
                // Block until the upload coroutine has completed
                while (!it.isCompleted) {
                    Thread.sleep(100)
                }
                // Kotlin's isCancelled is also true for a job that failed, so an upload error
                // reaches the emitter as this generic CancellationException.
                if (it.isCancelled) {
                    throw CancellationException("Upload did not complete")
                }
            }
            emitter.onSuccess(Unit)
        } catch (c: Exception) {
            // tryOnError returns false once the subscriber has been disposed, and the error then
            // goes to the global RxJava handler instead of being dropped.
            if (!emitter.tryOnError(c)) {
                RxJavaPlugins.onError(c)
            }
        }
    }
}
