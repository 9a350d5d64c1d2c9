/*
 * Binds one pending file upload to its row. Each bind writes the file name, picks an icon from the
 * file extension, points the dismiss button at this upload, and passes the progress views to the
 * inherited updateProgress.
 */
package app.channel

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.attachment.AttachmentTypes
import app.channel.model.AttachmentIcons
import app.model.FileUpload
import app.sync.UploadManager
import app.ui.clicks.ItemClickListener
import com.quaranix.reisser.engage.android.R

// Displays a file to be uploaded along with its progress bar and a button to remove it from the uploads list
internal class FileUploadViewHolder(
        private val view: View,
        lifecycleOwner: LifecycleOwner,
        val dismissListener: ContactSelectionListener,
        fileUploader: UploadManager
) : UploadViewHolder(view, lifecycleOwner, fileUploader) {

    override fun bindUpload(upload: FileUpload) {
        // A null filename shows as an empty label instead of failing.
        val filename = upload.filename ?: ""
        view.findViewById<TextView>(R.id.fileUploadFileNameTextView).text = filename

        val dismissButton = view.findViewById<ImageButton>(R.id.fileUploadDismissButton)
        // A new listener is set on every bind, so a recycled row always refers to the upload it
        // currently shows.
        dismissButton.setOnClickListener(ItemClickListener(this, upload))

        val imageView = view.findViewById<ImageView>(R.id.fileUploadImageView)
        // This receives the raw filename, which may be null, and not the empty-string fallback
        // used for the label.
        val attachmentType = AttachmentTypes.attachmentTypeFromExtension(upload.filename)
        imageView.setImageResource(AttachmentIcons.getFileIconResource(attachmentType, false))

        val progressBarContainer = view.findViewById<FrameLayout>(R.id.fileUploadProgressBarContainer)
        val progressBar = view.findViewById<ProgressBar>(R.id.fileUploadProgressBar)
        // The container and bar are looked up on each bind and passed in, because updateProgress
        // takes them as arguments.
        updateProgress(upload, progressBarContainer, progressBar)
    }
}
