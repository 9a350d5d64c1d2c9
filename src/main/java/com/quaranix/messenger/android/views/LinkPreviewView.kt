/*
 * Fills an inflated link-preview card from a VideoPreviewResponse: the title, a domain line, a
 * thumbnail and a tap handler. Each bind sets every part both ways, either shown or hidden, loaded
 * or placeholder, listener or null. A reused view therefore keeps nothing from its previous
 * preview. Images load through the AvatarImageLoader from Koin, which is created on first use.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.callbacks.TextResultCallback
import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse
import com.quaranix.reisser.engage.android.R
import app.image.AvatarImageLoader
import listeners.LinkPreviewClickListener
import app.common2.dpToPx
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.koin.core.component.KoinComponent

class LinkPreviewView(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs, 0, 0), KoinComponent {
    private val imageLoader: AvatarImageLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_link_preview, this, true)
    }

    fun bindVideoPreview(videoLinkPreview: VideoPreviewResponse, linkMessageClickedHandler: TextResultCallback) {
        findViewById<ConstraintLayout>(R.id.linkPreviewContainer).isVisible = true
        videoLinkPreview.title.let { title ->
            findViewById<TextView>(R.id.linkPreviewTitle).text = title
            // A null or empty title hides the title view and leaves no blank line.
            findViewById<TextView>(R.id.linkPreviewTitle).isGone = title.isNullOrEmpty()
        }
        videoLinkPreview.url.let {
            // When url is null or empty, the video's own URL is shown instead.
            findViewById<TextView>(R.id.linkPreviewDomain).text = if (it.isNullOrEmpty()) videoLinkPreview.videoUrl else it
        }
        videoLinkPreview.thumbnailUrl.let { url ->
            if (url.isNullOrEmpty()) {
                // Clearing cancels any pending Glide load for this view, so an older request
                // cannot later overwrite the placeholder.
                imageLoader.glide.clear(findViewById<ImageView>(R.id.linkPreviewImage))
                findViewById<ImageView>(R.id.linkPreviewImage).setImageResource(R.drawable.ic_video_placeholder)
            } else {
                // The thumbnail is centre-cropped, then its left corners are rounded with a 5 dp
                // radius and a 1 dp margin; the placeholder shows until it loads.
                imageLoader.loadImage(url)
                    .apply(RequestOptions().transform(
                        CenterCrop(),
                        RoundedCornersTransformation(context.dpToPx(5), context.dpToPx(1), RoundedCornersTransformation.CornerType.LEFT)))
                    .placeholder(R.drawable.ic_video_placeholder)
                    .into(findViewById<ImageView>(R.id.linkPreviewImage))
            }
        }
        videoLinkPreview.url.let { url ->
            if (url.isNullOrBlank().not()) {
                findViewById<ConstraintLayout>(R.id.linkPreviewContainer).setOnClickListener(
                    LinkPreviewClickListener(linkMessageClickedHandler, videoLinkPreview)
                )
            } else {
                findViewById<ConstraintLayout>(R.id.linkPreviewContainer).setOnClickListener(null)
            }
        }
    }
}
