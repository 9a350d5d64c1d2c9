package app.sync

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.error.ErrorHandler
import app.repository3.MediaRequestFactory as UploadsInteractor
import logging.Logger2
import app.model.FileUpload as Upload
import app.persistence.dao.ContactDao
import app.repository.FileUploadRepository as AttachmentDaoWrapper
import app.timeline.details.TimelineObserver
import com.quaranix.messenger.android.io.model.UploadState
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import java.net.URLEncoder
import java.util.Collections
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import app.callbacks2.CallbackDispatcher
import okhttp3.MultipartBody

/**
 * Uploads attachments and provides progress data for running uploads, since they may be
 * displayed to the user while the upload is in progress.
 */
class UploadManager(
    private val dispatcher: CoroutineContext,
    private val dbScheduler: io.reactivex.Scheduler,
    val context: Context,
    val uploadsInteractor: UploadsInteractor,
    internal val attachmentDaoWrapper: AttachmentDaoWrapper,
    val errorHandler: ErrorHandler,
    internal val mimeTypeGuesser: MimeTypeGuesser,
    internal val storageHandler: UploadStorage,
    val contactDao: ContactDao
) : CoroutineScope, ServiceConnection {

    /** Whether the service has been started. Note that this doesn't mean
     * that the service is actually running. */
    private var isStarted = false

    /** Channel to subscribe to simply emitted [Upload]s to */
    var uploadChannel: SendChannel<Upload>? = null

    /** Whether FileTransferService is bound to this manager while uploads are pending. */
    var isBound = false

    /** Subscription that is disposed on [reset] */
    private var disposable: io.reactivex.disposables.Disposable? = null

    /** For us to be able to launch Coroutines in this context */
    private var job: Job = SupervisorJob()

    /** Map of UploadJobs with key => Upload#id */
    val uploadJobs = Collections.synchronizedMap(mutableMapOf<String, UploadJob>())

    /** LiveData representation of [uploadJobs] */
    val uploadJobsLiveData = MutableLiveData<Map<String, UploadJob>>().apply {
        value = uploadJobs
        observeForever(TimelineObserver(this@UploadManager))
    }

    /**
     * Reads job on every access, so after reset new coroutines attach to the replacement
     * SupervisorJob. A failing upload does not cancel the others.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher + job

    companion object {

        private fun resolveMimeType(serviceHandler: UploadManager, upload: Upload) : String? {
            var mimeType: String? = upload.contentType
            val blank = mimeType.isNullOrBlank()
            val mimeTypeGeneric = mimeType == "application/octet-stream"
            // A null, blank or generic octet-stream type is replaced by a guess from the local
            // uri. The guess may itself be null.
            if (mimeType == null || blank || mimeTypeGeneric) {
                mimeType = serviceHandler.mimeTypeGuesser.guessMimeType(upload.localUri)
            }

            return mimeType
        }

        /**
         * Synchronized on the manager so the containsKey check and the insert below happen
         * together. A second call for the same upload id is ignored while its job is still in the
         * map.
         */
        private fun startUpload(serviceHandler: UploadManager, upload: Upload) : Unit = synchronized(serviceHandler) {
            if (!serviceHandler.uploadJobs.containsKey(upload.id)) {
                // Started lazily so the job is in uploadJobs before the block runs. The block
                // looks that entry up to attach its handler.
                val deferred = serviceHandler.async(start = CoroutineStart.LAZY, block = {
                    try {
                        // Copies the file, stores its length and type, then sends it (the job's handler is set there).
                        PerformUploadContinuation(serviceHandler, upload).perform()
                    } catch (t: Throwable) {
                        if (t is CancellationException) throw t
                        /* the only remaining job is to store the error */
                        serviceHandler.attachmentDaoWrapper.updateUploadState(upload, UploadState.ERROR)
                        serviceHandler.errorHandler.handle(serviceHandler.context, t)
                    }
                })

                val job = UploadJob(upload, deferred)
                serviceHandler.uploadJobs[upload.id] = job
                serviceHandler.uploadJobsLiveData.postValue(serviceHandler.uploadJobs)

                job.deferred.start()
            }
        }

        private suspend fun uploadFile(serviceHandler: UploadManager, body: UploadItem, fileName: String, upload: Upload) {
            serviceHandler.attachmentDaoWrapper.updateUploadState(upload, UploadState.UPLOADING)

            val retrofit = serviceHandler.uploadsInteractor.coyoApi
            val builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)
            // 60 * 60 * 24 = 86400, the number of seconds in one day.
            builder.addFormDataPart("for", (60 * 60 * 24).toString())
            // The name is URL-encoded as UTF-8 before going into the part header, so "a b.png" is
            // sent as "a+b.png".
            val encodedFileName = URLEncoder.encode(fileName, "UTF-8")
            builder.addPart(MultipartBody.Part.createFormData("file", encodedFileName, body))
            val multiBody = builder.build()
            val response = retrofit.uploadFile(multiBody)
            Logger2.log(response.toString())


            if (response.isSuccessful) {
                val responseBody = response.body()
                if (responseBody != null) {
                    serviceHandler.attachmentDaoWrapper.markUploaded(upload, responseBody)
                }
            } else {
                // State is set before throwing. The catch in startUpload then hands the exception
                // to the error handler.
                serviceHandler.attachmentDaoWrapper.updateUploadState(upload, UploadState.ERROR)
                throw UnsuccessfulRequestException
            }

        }
    }

    /**
     * Starts the upload loop once: every upload the database lists as not yet uploaded is sent
     * into it, and it starts them one by one.
     */
    fun startIfNotStarted() = synchronized(this) {
        if (!isStarted) {
            isStarted = true
            uploadChannel = actor { StartLoopContinuation(this@UploadManager).run(this) }
            disposable = attachmentDaoWrapper.fileUploadDao.pageAllLists().subscribeOn(dbScheduler).subscribe(CallbackDispatcher(this))
        }
    }

    fun startUpload(upload: Upload) = startUpload(this, upload)

    /** Sends [body] as the file of [upload] and stores the server's answer. */
    internal suspend fun uploadFile(body: UploadItem, fileName: String, upload: Upload) = uploadFile(this, body, fileName, upload)

    /** The MIME type to send [upload] under: its own, else one guessed from its file. */
    fun resolveMimeType(upload: Upload): String = resolveMimeType(this, upload) ?: "application/octet-stream"

    /** Stops the upload of [upload], as the channel screen dismisses it. */
    fun cancel(upload: Upload) = cancelUpload(upload)

    /**
     * Cancels an upload. A running upload is flagged as cancelled,
     * otherwise the job for it is cancelled.
     */
    fun cancelUpload(upload: Upload) {
        // set() yields Unit when a handler exists, so the deferred is cancelled only when there is
        // no handler to flag.
        uploadJobs[upload.id]?.handler?.cancelled?.set(true) ?: uploadJobs[upload.id]?.deferred?.cancel()
    }

    /** Returns the progress for an upload by its id */
    fun getUploadProgress(uploadId: String): LiveData<Float>? = uploadJobs[uploadId]?.handler?.progress

    /** Resets the Service, this'll cancel all current (running) Uploads and monitors
     * and basically create an 'empty slate' */
    fun reset() {
        uploadChannel?.close()
        uploadChannel = null

        disposable?.dispose()
        disposable = null
        isStarted = false

        // cancelling the job means that all previously launched
        // jobs will no longer be executed
        job.cancel()

        // a fresh job for future launches
        job = SupervisorJob()

        // Cleared after the cancel, so cancelled jobs are no longer listed and none of them can be
        // started again.
        uploadJobs.clear()
        uploadJobsLiveData.postValue(emptyMap())
    }

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
    }

    override fun onServiceDisconnected(name: ComponentName) {
    }
}
