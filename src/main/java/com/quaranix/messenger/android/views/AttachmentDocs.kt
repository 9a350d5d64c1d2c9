/*
 * A vertical view that shows a document attachment's name, a size/type line and a file icon, and
 * turns taps into open, cancel or download actions depending on the transfer state. bindAttachment
 * makes transferStatus mirror the manager's state for that attachment. It keeps the mediator
 * active with a no-op observer tied to the host's lifecycle, and onAttachmentClick reads the
 * mediator's latest value. Dependencies come from Koin, and downloads run in the view's own
 * main-thread coroutine scope. The context must be a LifecycleOwner.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.text.TextUtils
import android.text.format.Formatter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.chat.attachment.setVisibleOrGone
import app.callbacks.AttachmentIntents
import app.callbacks.OpenAttachmentAction
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.reisser.engage.android.R
import app.persistence.dao.AttachmentDao
import app.features.UrlNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.channel.model.AttachmentIcons
import org.koin.core.component.inject
import styles.Styleables
import app.sync.AttachmentUploadManager
import sync.observeOnceForever
import java.util.Locale

class AttachmentDocs(context: Context, val attrs: AttributeSet?) : LinearLayout(context, attrs, 0, 0),
    CoroutineScope by CoroutineScope(Dispatchers.Main + SupervisorJob()), LifecycleOwner, org.koin.core.component.KoinComponent {

    /**
     * The cast throws ClassCastException when the view is inflated with a context that is not a
     * LifecycleOwner.
     */
    override val lifecycle: Lifecycle get() = (context as LifecycleOwner).lifecycle

    val fileTransferManager by inject<AttachmentUploadManager>()
    internal val attachmentDao by inject<AttachmentDao>()
    private val fileSharingManager by inject<AttachmentIntents>()
    private val urlNavigator by lazy { UrlNavigator(context) }

    val transferStatus = MediatorLiveData<AttachmentUploadManager.UploadState2>()
    // keeps the mediator active so that its sources are observed
    private val transferStatusObserver = Observer<AttachmentUploadManager.UploadState2> { }
    /**
     * Read only inside bindAttachment, so setting it after binding leaves an already installed
     * listener in place.
     */
    var clickLocked = false

    /**
     * Reads attribute index 1 of Styleables.AttachmentDocs and defaults to true, so the
     * description shows unless the attribute turns it off.
     */
    private var descriptionVisible: Boolean =
        context.obtainStyledAttributes(attrs, Styleables.AttachmentDocs, 0, 0).getBoolean(1, true)
    /**
     * Reads attribute index 0 and defaults to a single line for the name.
     */
    private var maxLines: Int =
        context.obtainStyledAttributes(attrs, Styleables.AttachmentDocs, 0, 0).getInt(0, 1)

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_attachment_preview_doc, this, true)
    }

    fun bindAttachment(attachment: Attachment) {
        findViewById<TextView>(R.id.attachmentName).ellipsize = TextUtils.TruncateAt.MIDDLE
        findViewById<TextView>(R.id.attachmentName).maxLines = maxLines
        // Every upload-state emission for this attachment is copied into transferStatus.
        transferStatus.addSource(fileTransferManager.observeUploadState(attachment)) { transferStatus.value = it }
        transferStatus.observe(this, transferStatusObserver)
        findViewById<TextView>(R.id.attachmentName).text = attachment.displayName ?: attachment.name
        findViewById<TextView>(R.id.attachmentDescription).text = run {
            // A null name or a name without a dot gives "bin".
            val extension = attachment.name?.substringAfterLast('.', "bin") ?: "bin"
            when {
                (attachment.length ?: 0L) > 0L -> {
                    // With a positive length the text becomes the formatted size, a bullet and the
                    // extension, such as "<size> • PDF". A null or zero length falls through to
                    // the extension alone. Locale.US keeps uppercasing the same on every device
                    // locale.
                    String.format("%s \u2022 %s", Formatter.formatFileSize(context, attachment.length ?: 0L), extension.uppercase(Locale.US))
                }
                else -> {
                    extension.uppercase(Locale.US)
                }
            }
        }
        if (!clickLocked) {
            // The listener captures this attachment, so a later bind replaces it with one for the
            // new attachment.
            findViewById<ConstraintLayout>(R.id.attachmentDocContainer).setOnClickListener { onAttachmentClick(attachment) }
        }
        findViewById<AppCompatImageView>(R.id.fileIcon).setImageResource(AttachmentIcons.getFileIconResource(attachment.resolveContentType(), false, 1))
        findViewById<TextView>(R.id.attachmentDescription).setVisibleOrGone(descriptionVisible)
    }

    private fun onAttachmentClick(attachment: Attachment) {
        // A tap does nothing until the mediator's source has emitted at least once.
        val uploadStatus = transferStatus.value ?: return
        when {
            uploadStatus == AttachmentUploadManager.UploadState2.Succeeded || uploadStatus == AttachmentUploadManager.UploadState2.Idle -> {
                // transfer finished: open the file
                if (attachment != Attachment.EMPTY) {
                    if (attachment.isLocal) {
                        // For a local file, the upload state is checked once more, and the file is
                        // prepared and opened only if that fresh state is still Succeeded or Idle.
                        fileTransferManager.observeUploadState(attachment).observeOnceForever { state ->
                            if (state == AttachmentUploadManager.UploadState2.Succeeded || state == AttachmentUploadManager.UploadState2.Idle) {
                                fileSharingManager.prepareFile(attachment, OpenAttachmentAction(fileSharingManager, attachment))
                                    .observeOnceForever { }
                            }
                        }
                    } else {
                        // A remote attachment opens its web link, and nothing happens when that
                        // link is null.
                        attachment.webViewLink?.let { url -> urlNavigator.open(url) }
                    }
                }
            }
            // Running is matched by type because it carries progress, while the other states are
            // compared by equality.
            uploadStatus == AttachmentUploadManager.UploadState2.Enqueued || uploadStatus is AttachmentUploadManager.UploadState2.Running -> {
                // transfer pending or running: cancel it
                if (attachment != Attachment.EMPTY) {
                    val result = MutableLiveData<Unit>()
                    fileTransferManager.downloads.cancel(attachment.id)
                    result.value = Unit
                    result.observeOnceForever { }
                }
            }
            else -> {
                // otherwise start the download
                if (attachment != Attachment.EMPTY) {
                    // The job runs on the main dispatcher under a SupervisorJob, so one failing
                    // download does not cancel other jobs in this scope. When the DAO has no
                    // stored row, the passed attachment is downloaded as is.
                    launch {
                        val storedAttachment = attachmentDao.findById(attachment.id) ?: attachment
                        fileTransferManager.download(storedAttachment)
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_STYLE_FLAGS = 0

        /**
         * Prepares and opens [attachment] of [docs] once its upload [state] is Succeeded or None;
         * any other state does nothing.
         */
        fun shareWhenReady(docs: AttachmentDocs, attachment: Attachment, state: AttachmentUploadManager.UploadState2?) {
            // This checks None where the click path checks Idle, and a null state matches neither.
            if (state == AttachmentUploadManager.UploadState2.Succeeded || state == AttachmentUploadManager.UploadState2.None) {
                docs.fileSharingManager.prepareFile(attachment, OpenAttachmentAction(docs.fileSharingManager, attachment))
                    .observeOnceForever { }
            }
        }
    }
}
