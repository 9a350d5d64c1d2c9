package app.chat.attachment

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quaranix.messenger.android.views.AttachmentWithPreview
import logging.Logger2 as Logger

class GifRequestListener(private val preview: AttachmentWithPreview) : RequestListener<GifDrawable> {

    override fun onResourceReady(
        resource: GifDrawable?,
        model: Any?,
        target: Target<GifDrawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean,
    ): Boolean {
        Logger.debug("onResourceReady")
        // Glide is managing the gif playback of this resource
        // play it three times and register the callback that shows the play button
        resource?.apply {
            setLoopCount(3)
            val callback = GifPreviewTarget(preview)
            // Every call registers another target for the same preview.
            registerAnimationCallback(callback)
        }
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<GifDrawable>?,
        isFirstResource: Boolean,
    ): Boolean {
        Logger.error(e)
        // Failures are only logged; false is returned just as on success.
        return false
    }
}
