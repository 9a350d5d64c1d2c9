/*
 * Glide listener for GIF previews in an AttachmentWithPreviewMessageView: load failures are
 * logged, and a loaded GifDrawable is limited to three loops with a GifPreviewTarget that shows
 * the play button when they end.
 */
package com.quaranix.messenger.android.feature.channel

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.engine.GlideException
import com.quaranix.messenger.android.views.AttachmentWithPreviewMessageView
import timber.log.Timber

class GifLoadListener(private val view: AttachmentWithPreviewMessageView) : RequestListener<Any> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Any>?,
        isFirstResource: Boolean
    ): Boolean {
        Timber.e(e)
        return false
    }

    override fun onResourceReady(
        resource: Any?,
        model: Any?,
        target: Target<Any>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // Assumes the resource is a GifDrawable or null; any other type fails this cast.
        val drawable = resource as GifDrawable?

        Timber.i("onResourceReady")
        if (drawable != null) {
            drawable.setLoopCount(3)

            // Show the play button again once the animation has run
            val callback = GifPreviewTarget(view)
            drawable.registerAnimationCallback(callback)
        }
        // Returning false lets Glide deliver the drawable to the target as usual.
        return false
    }
}
