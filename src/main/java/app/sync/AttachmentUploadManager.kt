/*
 * Schedules attachment transfers as unique WorkManager jobs named by attachment id, and turns
 * their progress into a stream of UploadState2 values for the views. enqueueUpload builds a
 * one-time transfer request with the attachment's fields as input data. observeUploadState merges
 * three LiveData sources into one MediatorLiveData, and the latest emission wins: an idle state
 * triggered by the uploader, the work info of the attachment's unique work, and the uploader's
 * progress. The uploader is queried with an id observed from the repository and bridged from Rx to
 * LiveData. buildCachePath derives where a stored file lands in the cache, and the idle state uses
 * it to tell Unknown from None.
 */
package app.sync

import android.content.Context
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.toLiveData
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.quaranix.messenger.android.io.network.FileTransferWorker
import com.quaranix.messenger.android.io.persistence.data.Attachment
import io.reactivex.BackpressureStrategy
import javax.inject.Inject
import app.sync.UploadIdMapper
import app.repository.FileUploadRepository
import app.channel.store.SessionPrefs
import java.io.File

class AttachmentUploadManager @Inject constructor(
        @JvmField val fileUploader: FileUploader,
        sharedPrefsStorage: SessionPrefs,
        private val attachmentDaoWrapper: FileUploadRepository,
        private val app: Context,
        private val mimeTypeGuesser: MimeTypeGuesser
) {

    /**
     * Built from the constructor's context and shared by enqueueing, cancelling and observing.
     */
    val workManager = WorkManager.getInstance(app)

    /** The attachment transfers, cancelled by attachment id (their unique work name). */
    val downloads = Downloads()

    inner class Downloads {
        // Cancelling by attachment id reaches the transfer because enqueueUpload uses that id as
        // the unique work name.
        fun cancel(attachmentId: String) = workManager.cancelUniqueWork(attachmentId)
    }

    /** Fetches [attachment] to the device through the same transfer work as [enqueueUpload]. */
    fun download(attachment: Attachment) = enqueueUpload(attachment)

    fun observeUploadState(attachment: Attachment): LiveData<UploadState2> {

        // The empty attachment gets a fixed Unknown without touching the repository or
        // WorkManager.
        if (attachment == Attachment.EMPTY) {
            return MutableLiveData<UploadState2>().apply {
                value = UploadState2.Unknown
            }
        }

        // The idle state is Enqueued only if there is a local file or a web link to send;
        // otherwise it is None, or Unknown while a stored file is not in the cache yet: the views
        // open the file on None, and a tap on Unknown downloads it.
        val shouldProcess = !attachment.localUri.isNullOrBlank() || !attachment.webViewLink.isNullOrBlank()

        // Each new id emitted by the repository switches to that id's upload LiveData and drops
        // the previous one.
        val uploadEnqueuedLiveData = observeUploadId(attachment).switchMap { fileId ->
            fileUploader.upload(fileId)
        }

        // The emitted value is ignored; only its arrival produces an idle state.
        val uploadStateIdle = uploadEnqueuedLiveData.map {
            // Example: with no local URI and no web link, an attachment for which isLocal is true
            // and whose cache file is absent yields Unknown; once the file exists, it yields None.
            if (shouldProcess) UploadState2.Enqueued else if (attachment.isLocal() && !File(buildCachePath(attachment)).exists()) UploadState2.Unknown else UploadState2.None
        }

        val uploadStateProgress = observeUploadId(attachment).switchMap { fileId ->
            fileUploader.getUploadProgress(fileId)
        }

        // Only the first WorkInfo of the list is mapped below.
        val progressWorkInfoLiveData = workManager.getWorkInfosForUniqueWorkLiveData(attachment.id)

        // The order of addSource sets no priority; whichever source emitted most recently holds
        // the value.
        return MediatorLiveData<UploadState2>().apply {
            addSource(uploadStateIdle, ::setValue)
            addSource(progressWorkInfoLiveData) { value = UploadStateMapper().apply(it.firstOrNull()) }
            addSource(uploadStateProgress, ::setValue)
        }
    }

    fun enqueueUpload(attachment: Attachment): LiveData<UploadState2> {

        // Unmetered network is required, so on a metered connection the work stays enqueued.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.UNMETERED)
            .setRequiresCharging(false)
            .build()

        val worker = OneTimeWorkRequest.Builder(FileTransferWorker::class.java)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setInputData(
                workDataOf(
                    Pair("key_id", attachment.id),
                    Pair("key_file_id", attachment.fileId),
                    Pair("key_file_server_id", attachment.serverId),
                    Pair("key_file_name", attachment.name),
                    Pair("key_file_download_url", attachment.downloadUrl),
                    Pair("key_file_mime_type", attachment.originalMimeType),
                    Pair("key_file_storage", attachment.storage?.name)
                )
            )
            .setConstraints(constraints)
            .addTag(attachment.id)
            .build()

        // KEEP ignores this request while work with the same id is pending or running, so repeated
        // calls do not start a second transfer.
        workManager.enqueueUniqueWork(attachment.id, ExistingWorkPolicy.KEEP, worker)

        // Same mapping as the work info source in observeUploadState.
        return workManager.getWorkInfosForUniqueWorkLiveData(attachment.id).map {
            UploadStateMapper().apply(it.firstOrNull())
        }
    }

    /**
     * Example: name "report.pdf" with serverId "42" gives "report-42.pdf", which is at most 30
     * characters and has extension pdf, so the path is cacheDir/attachments/report-42.pdf.
     */
    fun buildCachePath(attachment: Attachment): String {
        val shortName = attachment.name?.let { name ->
            "${name.substringBeforeLast(".", "")}-${attachment.serverId}.${name.substringAfterLast(".", "")}"
        } ?: attachment.serverId
        val maxLength = 30
        // Truncation keeps the last 30 characters, so the serverId suffix and the extension
        // survive.
        val truncatedShortName = if (shortName != null && shortName.length > maxLength) {
            shortName.substring(shortName.length - maxLength)
        } else shortName

        // The extension is guessed from the original MIME type only when the derived name is null
        // or ends in ".bin".
        val extension = truncatedShortName?.substringAfterLast('.', "") ?: "bin"
        val path = app.cacheDir.path + File.separator + "attachments"
        return if (extension != "bin") {
            "$path${File.separator}$truncatedShortName"
        } else {
            val guessedExtension = mimeTypeGuesser.guess(attachment.originalMimeType)
            "$path${File.separator}$truncatedShortName.$guessedExtension"
        }
    }

    /**
     * LATEST backpressure keeps only the newest id when the LiveData side lags.
     */
    private fun observeUploadId(pendingUpload: Attachment): LiveData<String> {
        return attachmentDaoWrapper.observeId(pendingUpload.id)
            .map(UploadIdMapper.INSTANCE)
            .toFlowable(BackpressureStrategy.LATEST)
            .toLiveData()
    }

    /**
     * The constructor's state argument is not stored. Running and Progress carry an Int, but the
     * mapper below always gives Running with 0.
     */
    sealed class UploadState2(state: WorkInfo.State?) {
        object Unknown : UploadState2(null)
        object None : UploadState2(null)
        object Enqueued : UploadState2(WorkInfo.State.ENQUEUED)
        object Cancelled : UploadState2(null)
        object Succeeded : UploadState2(WorkInfo.State.SUCCEEDED)
        class Running(val progress: Int) : UploadState2(WorkInfo.State.RUNNING)
        class Progress(val progress: Int) : UploadState2(null)
        object Failed : UploadState2(WorkInfo.State.FAILED)

        companion object {
            /** No transfer to make: the name the attachment views use for [None]. */
            val Idle: UploadState2 get() = None
        }
    }

    /**
     * CANCELLED maps to Failed, and a null WorkInfo or any other state maps to Unknown.
     */
    class UploadStateMapper() : Function<WorkInfo?, UploadState2> {
        override fun apply(workInfo: WorkInfo?): UploadState2 {
            return when (workInfo?.state) {
                WorkInfo.State.ENQUEUED -> UploadState2.Enqueued
                WorkInfo.State.RUNNING -> UploadState2.Running(0)
                WorkInfo.State.SUCCEEDED -> UploadState2.Succeeded
                WorkInfo.State.FAILED -> UploadState2.Failed
                WorkInfo.State.CANCELLED -> UploadState2.Failed
                else -> UploadState2.Unknown
            }
        }
    }
}
