/*
 * Binds one attachment row that shows an image or GIF preview. Each bind pushes the adapter's
 * shared collaborators onto the AttachmentWithPreview view, loads the preview from the download
 * URL, and attaches a click listener to the preview container. This way a recycled view is rewired
 * for its new attachment.
 */
package app.news

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import app.callbacks.AttachmentIntents
import app.channel.ClickHandler
import app.home.widget.AttachmentPreviewClickListener
import app.image.AvatarImageLoader
import app.sync.AttachmentUploadManager
import app.sync.PreviewManager
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.views.AttachmentWithPreview
import com.quaranix.reisser.engage.android.R

class ImageAttachmentViewHolder(
    view: View,
    private val imageLoader: AvatarImageLoader,
    private val fileTransferManager: AttachmentUploadManager,
    private val fileSharingManager: AttachmentIntents,
    private val lifecycleOwner: LifecycleOwner,
    private val previewManager: PreviewManager,
    private val openImageHandler: TextResultListener
) : BaseViewHolder<Any>(view) {
    override fun bind(item: Any?) {
        (item as Attachment).also { attachment ->
            val attachmentPreview = itemView.findViewById<AttachmentWithPreview>(
                R.id.attachmentPreview
            )
            // These are set on every bind because the holder, and so its view, is reused across
            // different attachments.
            attachmentPreview.fileTransferManagerAttachment = fileTransferManager
            attachmentPreview.fileSharingManagerAttachment = fileSharingManager
            attachmentPreview.lifecycleOwnerAttachment = lifecycleOwner
            attachmentPreview.previewManagerAttachment = previewManager
            attachmentPreview.mOpenImageHandler = openImageHandler

            // Without a download URL no preview is loaded, but the container click listener below
            // is still set.
            attachment.downloadUrl?.also { url ->
                if (attachment.isGif()) {
                    // Only GIFs get a play-button handler, built from the view, the URL and the
                    // loader; both branches then load the same preview.
                    attachmentPreview.findViewById<TextView>(R.id.gifPlayButton)
                        .setOnClickListener(
                            ClickHandler(attachmentPreview, url, imageLoader)
                        )
                    attachmentPreview.loadPreview(url, imageLoader)
                } else {
                    attachmentPreview.loadPreview(url, imageLoader)
                }
                // The play button shows only for GIFs and is hidden otherwise, so a recycled row
                // does not keep it.
                attachmentPreview.findViewById<TextView>(R.id.gifPlayButton).visibility =
                    if (attachment.isGif()) View.VISIBLE else View.GONE
            }

            attachmentPreview.findViewById<ConstraintLayout>(R.id.attachmentPreviewImageContainer).setOnClickListener(
                AttachmentPreviewClickListener(attachment, attachmentPreview)
            )
        }
    }
}
