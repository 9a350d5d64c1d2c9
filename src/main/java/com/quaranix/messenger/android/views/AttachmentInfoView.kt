/*
 * A constraint layout, inflated through view binding, that shows an attachment's name and a
 * size/type line. It switches its view, download, failed and progress controls to match a transfer
 * state. Two independent properties drive it: attachment fills the texts and fileTransferStatus
 * sets visibilities, so they can be assigned in either order. The explicit setter methods carry
 * JVM names that differ from the property setters' generated names.
 */
package com.quaranix.messenger.android.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.Formatter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import binding.AttachmentInfoBinding
import com.quaranix.messenger.android.io.persistence.data.Attachment
import app.sync.AttachmentUploadManager
import java.util.Locale

@SuppressLint("WrongConstant")
class AttachmentInfoView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {
    /**
     * Passing true attaches the inflated layout directly under this view.
     */
    var binding: AttachmentInfoBinding = AttachmentInfoBinding.inflate(LayoutInflater.from(context), this, true)

    private val nameView: TextView = binding.nameView
    private val fileInfoView: TextView = binding.fileInfoView
    private val viewAttachmentButton: View = binding.viewAttachmentButton
    private val downloadAttachmentButton: View = binding.downloadAttachmentButton
    private val downloadFailedButton: View = binding.downloadFailedButton
    private val downloadProgress: ProgressBar = binding.downloadProgress
    /**
     * Reassigning this var changes only the reference held here, not the view tree or the binding.
     */
    var downloadControl: View = binding.downloadControl

    var attachment: Attachment = Attachment.EMPTY
        set(value) {
            field = value
            // A null name skips both texts, so the previous attachment's name and info stay on
            // screen.
            value.name?.let { name ->
                nameView.text = name
                fileInfoView.text = run {
                    // For example, "notes.txt" with a positive length shows "<size>  •  TXT", and
                    // "notes" with no length shows "BIN".
                    val extension = value.name?.substringAfterLast('.', "bin") ?: "bin"
                    when {
                        (value.length ?: 0L) > 0L -> {
                            String.format("%s  \u2022  %s", Formatter.formatFileSize(context, value.length ?: 0L), extension.uppercase(Locale.US))
                        }
                        else -> {
                            extension.uppercase(Locale.US)
                        }
                    }
                }
            }
        }

    var fileTransferStatus: AttachmentUploadManager.UploadState2 = AttachmentUploadManager.UploadState2.Unknown
        set(value) {
            // Each branch touches only some of the controls, and the rest keep their previous
            // visibility. Progress, for instance, leaves the download and failed buttons as they
            // were, and Cancelled hides only the progress bar. Unknown is the one branch that sets
            // all four controls, and a state not listed here changes nothing on screen.
            when {
                value is AttachmentUploadManager.UploadState2.Running -> {
                    downloadAttachmentButton.visibility = View.GONE
                    downloadFailedButton.visibility = View.GONE
                    downloadProgress.visibility = View.VISIBLE
                    // The value goes straight to the ProgressBar, whose default maximum is 100.
                    downloadProgress.progress = value.progress
                }
                value is AttachmentUploadManager.UploadState2.Progress -> {
                    downloadProgress.visibility = View.VISIBLE
                    downloadProgress.progress = value.progress
                }
                value == AttachmentUploadManager.UploadState2.Succeeded -> {
                    downloadProgress.visibility = View.GONE
                    downloadAttachmentButton.visibility = View.GONE
                    viewAttachmentButton.visibility = View.VISIBLE
                    fileInfoView.visibility = View.VISIBLE
                }
                value == AttachmentUploadManager.UploadState2.Idle -> {
                    downloadProgress.visibility = View.GONE
                    viewAttachmentButton.visibility = View.VISIBLE
                    downloadAttachmentButton.visibility = View.GONE
                    fileInfoView.visibility = View.VISIBLE
                }
                value == AttachmentUploadManager.UploadState2.Cancelled -> {
                    downloadProgress.visibility = View.GONE
                    fileInfoView.visibility = View.VISIBLE
                }
                value == AttachmentUploadManager.UploadState2.Failed -> {
                    fileInfoView.visibility = View.VISIBLE
                    downloadProgress.visibility = View.GONE
                    downloadFailedButton.visibility = View.VISIBLE
                    downloadAttachmentButton.visibility = View.GONE
                }
                value == AttachmentUploadManager.UploadState2.Enqueued -> {
                    downloadFailedButton.visibility = View.GONE
                    downloadAttachmentButton.visibility = View.GONE
                    downloadProgress.visibility = View.VISIBLE
                }
                value == AttachmentUploadManager.UploadState2.Unknown -> {
                    downloadAttachmentButton.visibility = View.VISIBLE
                    downloadProgress.visibility = View.GONE
                    viewAttachmentButton.visibility = View.GONE
                    downloadFailedButton.visibility = View.GONE
                    fileInfoView.visibility = View.VISIBLE
                }
            }
            // The new state is stored only after the views are updated, including for states no
            // branch handles.
            field = value
        }

    /** Shows [attachment], by a call. */
    @JvmName("assignAttachment")
    fun setAttachment(attachment: Attachment) {
        // Goes through the property setter, so a null-named attachment is stored but its texts
        // stay unchanged.
        this.attachment = attachment
    }

    /** Shows [status], by a call. */
    @JvmName("assignFileTransferStatus")
    fun setFileTransferStatus(status: AttachmentUploadManager.UploadState2) {
        // Goes through the property setter, so the visibilities update exactly as a direct
        // assignment would.
        fileTransferStatus = status
    }
}
