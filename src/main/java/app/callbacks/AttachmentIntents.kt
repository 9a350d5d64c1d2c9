/*
 * Turns an attachment's transfer state into a download state the UI can observe, and opens or
 * shares attachment files through content URIs from FileProvider. observeDownloadState reads
 * states from the upload manager, converts them with uploadStateOf, folds them into three download
 * states and calls back with the attachment on each emission. openFile tries a viewer first and
 * falls back to shareFile's chooser when none exists. resolvePath picks the local path or the
 * manager's cache path, and the open and share actions pass that file to these methods.
 */
package app.callbacks

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.error.ErrorHandler
import app.sync.AttachmentUploadManager
import app.sync.AttachmentUploadState
import app.sync.MimeTypeGuesser
import com.quaranix.messenger.android.feature.channel.details.AttachmentDownloadState
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.reisser.engage.android.R
import java.io.File

class AttachmentIntents(
    val activity: Context,
    private val errorHandler: ErrorHandler,
    private val fileTransferManager: AttachmentUploadManager,
    @JvmField val mimeTypeGuesser: MimeTypeGuesser
) {
    /**
     * The FileProvider authority is the package name plus ".fileprovider", so package "a.b" gives
     * "a.b.fileprovider". getUriForFile fails unless a provider with exactly this authority is
     * declared for the app.
     */
    val authority: String = activity.applicationContext.packageName + ".fileprovider"

    fun observeDownloadState(
        attachment: Attachment,
        callback: (Attachment) -> Unit
    ): LiveData<AttachmentDownloadState> {
        // For Attachment.NONE a fixed NOT_DOWNLOADED value is returned without asking the manager,
        // and the callback never runs.
        return if (attachment == Attachment.NONE) {
            MutableLiveData<AttachmentDownloadState>().apply {
                value = AttachmentDownloadState.NOT_DOWNLOADED
            }
        } else {
            val uploadState: LiveData<AttachmentUploadState> =
                fileTransferManager.observeUploadState(attachment).map(::uploadStateOf)
            // LiveData.map runs its transform only while the result has an active observer, so the
            // callback fires once per upstream emission and only while something observes. For
            // example, a Progress state becomes UPLOADING and then DOWNLOADED.
            uploadState.map { state ->
                when (state) {
                    AttachmentUploadState.UPLOADED,
                    AttachmentUploadState.UPLOADING -> {
                        AttachmentDownloadState.DOWNLOADED
                    }
                    AttachmentUploadState.FAILED -> {
                        AttachmentDownloadState.FAILED
                    }
                    AttachmentUploadState.NO_ATTACHMENT,
                    AttachmentUploadState.CANCELED,
                    AttachmentUploadState.NOT_UPLOADED -> {
                        AttachmentDownloadState.NOT_DOWNLOADED
                    }
                    // We should not arrive in this case ever
                    AttachmentUploadState.PAUSED -> TODO()
                    AttachmentUploadState.NOT_ENQUEUED -> TODO()
                }.also {
                    callback(attachment)
                }
            }
        }
    }

    /** Makes [attachment]'s file available: the callback runs with it whenever its state changes. */
    fun prepareFile(attachment: Attachment, callback: (Attachment) -> Unit): LiveData<AttachmentDownloadState> =
        observeDownloadState(attachment, callback)

    fun shareFile(mimeType: String, uri: Uri) {
        val intent = Intent(
            Intent.ACTION_SEND
        ).apply {
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, uri)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
        }.let {
            Intent.createChooser(it, activity.getString(R.string.shared_share_with))
        }

        // activity is only a Context, and starting an activity from a non-Activity context needs
        // FLAG_ACTIVITY_NEW_TASK on the intent actually started, which is the chooser rather than
        // the inner send intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    fun openFile(file: File, mimeType: String) {
        try {
            // Throws IllegalArgumentException when the file lies outside the provider's configured
            // paths, and the outer catch hands that to the error handler.
            val uri = FileProvider.getUriForFile(activity, authority, file)
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                type = mimeType
                setDataAndType(uri, mimeType)
                flags =
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK
            }

            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No app views this type, so the share chooser is offered with the same URI;
                // anything it throws also reaches the outer catch.
                shareFile(mimeType, uri)
            }
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
    }

    companion object {
        /**
         * Declared as an extension in the companion so other classes can import it while it still
         * reaches the private upload manager. A non-blank localUri is used as the path as is;
         * otherwise the manager's cache path is used.
         */
        fun AttachmentIntents.resolvePath(attachment: Attachment): String {
            return when {
                !attachment.localUri.isNullOrBlank() -> attachment.localUri
                else -> this.fileTransferManager.buildCachePath(attachment)
            }
        }
    }
}

/** The transfer state of the upload manager as the attachment intents tell it apart. */
private fun uploadStateOf(state: AttachmentUploadManager.UploadState2): AttachmentUploadState = when (state) {
    // Idle (None): nothing left to transfer, the file is at hand; the chat's view model passes an action on for it as for Succeeded.
    AttachmentUploadManager.UploadState2.Succeeded, AttachmentUploadManager.UploadState2.None -> AttachmentUploadState.UPLOADED
    is AttachmentUploadManager.UploadState2.Running,
    is AttachmentUploadManager.UploadState2.Progress -> AttachmentUploadState.UPLOADING
    AttachmentUploadManager.UploadState2.Failed -> AttachmentUploadState.FAILED
    AttachmentUploadManager.UploadState2.Cancelled -> AttachmentUploadState.CANCELED
    // A queued transfer counts as not uploaded. Unknown becomes NO_ATTACHMENT, which
    // observeDownloadState shows as NOT_DOWNLOADED.
    AttachmentUploadManager.UploadState2.Enqueued -> AttachmentUploadState.NOT_UPLOADED
    AttachmentUploadManager.UploadState2.Unknown -> AttachmentUploadState.NO_ATTACHMENT
}
