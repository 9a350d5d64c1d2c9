/*
 * A vertical LinearLayout that inflates the attachment preview image layout into itself and shows
 * a remote image in that layout's image view, loaded through the given avatar loader with rounded
 * corners. The manager, lifecycle and listener fields are assigned from outside and are not read
 * here.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import app.callbacks.AttachmentIntents
import app.image.AvatarImageLoader
import app.input.ClipboardHelper
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.news.TextResultListener
import app.sync.AttachmentUploadManager
import sync.PreviewManager
import com.quaranix.messenger.android.di.application.ApplicationDependencies
import com.quaranix.reisser.engage.android.R
import app.common2.dpToPx

class AttachmentWithPreview(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0, 0) {
    /**
     * Being lateinit, this and the other lateinit fields throw
     * UninitializedPropertyAccessException if read before a caller assigns them.
     */
    lateinit var previewManagerAttachment: PreviewManager
    var fileSharingManagerAttachment: AttachmentIntents? = null
    var fileTransferManagerAttachment: AttachmentUploadManager? = null
    lateinit var lifecycleOwnerAttachment: LifecycleOwner
    lateinit var mOpenImageHandler: TextResultListener
    init {
        
        orientation = LinearLayout.VERTICAL
        // Passing this with attachToRoot true makes the inflated views children of this layout,
        // which is what lets loadPreview find R.id.imageView.
        LayoutInflater.from(context).inflate(R.layout.view_attachment_preview_image, this, true)


    }

    /**
     * The corner radius of 14 dp is converted to pixels before the transform is built, so the
     * rounding looks the same across screen densities.
     */
    fun loadPreview(imageUrl: String, avatarImageLoader: AvatarImageLoader) {
        // To load the image with Glide
        avatarImageLoader.loadBitmap(imageUrl, "L")
            .apply(ApplicationDependencies.imageSizeTransform(RoundedCorners(dpToPx(14))))
            .dontAnimate()
            .into(findViewById<AppCompatImageView>(R.id.imageView))
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
