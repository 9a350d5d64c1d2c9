package app.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

/**
 * Runs the uploads of files through the upload manager and tells how far each one is, as the
 * attachments show it.
 */
class FileUploader(private val uploadManager: UploadManager) {

    /** Makes sure the stored uploads are being sent; emits [fileId], whose upload is among them. */
    fun upload(fileId: String): LiveData<String> {
        uploadManager.startIfNotStarted()
        return MutableLiveData(fileId)
    }

    /** The progress of the upload [fileId] while it runs, in percent; nothing while it does not. */
    fun getUploadProgress(fileId: String): LiveData<AttachmentUploadManager.UploadState2> =
        uploadManager.uploadJobsLiveData.switchMap { jobs ->
            jobs[fileId]?.handler?.progress?.map { AttachmentUploadManager.UploadState2.Progress(it.toInt()) }
                ?: MutableLiveData()
        }
}
