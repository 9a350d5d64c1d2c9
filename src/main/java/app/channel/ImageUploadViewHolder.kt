/*
 * Binds one pending image upload. The local file is loaded through the avatar image loader into
 * the row's image view, the dismiss button is bound to this upload, and the progress views go to
 * the inherited updateProgress.
 */
package app.channel

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.LifecycleOwner
import app.image.AvatarImageLoader
import app.sync.UploadManager
import app.ui.clicks.ItemClickListener
import app.common2.systemDpToPx
import com.quaranix.reisser.engage.android.R
import app.model.FileUpload
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

// Displays an image to be uploaded along with its progress bar and a button to remove it from the uploads list
internal class ImageUploadViewHolder(
        private val imageLoader: AvatarImageLoader,
        lifecycleOwner: LifecycleOwner,
        private val view: View,
        val dismissListener: ContactSelectionListener,
        fileUploader: UploadManager
) : UploadViewHolder(view, lifecycleOwner, fileUploader) {

    override fun bindUpload(upload: FileUpload) {
        // CenterCrop runs before RoundedCorners inside the MultiTransformation, so the corners are
        // rounded on the bitmap after it is cropped. In the other order, cropping could cut the
        // rounded corners away. The 8 is passed through systemDpToPx before it becomes the corner
        // radius. ic_image shows while the image loads, and ic_error_outline shows if the load
        // fails.
        imageLoader.loadFileImage(upload.localUri)
                .apply(RequestOptions()
                        .transform(MultiTransformation(CenterCrop(), RoundedCorners(systemDpToPx(8))))
                        .placeholder(R.drawable.ic_image)
                        .error(R.drawable.ic_error_outline)
                )
                .into(view.findViewById<ImageView>(R.id.imageUploadImageView))

        val dismissButton = view.findViewById<ImageButton>(R.id.imageUploadDismissButton)
        // Setting the listener again on each bind means a recycled row dismisses the upload it
        // shows now.
        dismissButton.setOnClickListener(ItemClickListener(this, upload))

        val progressBarContainer = view.findViewById<FrameLayout>(R.id.imageUploadProgressBarContainer)
        val progressBar = view.findViewById<ProgressBar>(R.id.imageUploadProgressBar)
        updateProgress(upload, progressBarContainer, progressBar)
    }

}
