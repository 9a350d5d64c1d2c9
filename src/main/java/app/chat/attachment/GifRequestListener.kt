package app.chat.attachment

import com.bumptech.glide.load.engine.GlideException
import com.quaranix.messenger.android.views.AttachmentWithPreview
import logging.Logger

class GifRequestListener(private val preview: AttachmentWithPreview) : l6.f_2<g6.c_2> {

    override fun d(
        resource: g6.c_2?,
        model: Any?,
        target: m6.g_2<g6.c_2>?,
        dataSource: com.bumptech.glide.load.a_2?,
        isFirstResource: Boolean,
    ): Boolean {
        Logger.debug("onResourceReady")
        // Glide is managing the gif playback of this resource
        // play it three times and register the callback that shows the play button
        resource?.apply {
            d(3)
            val callback = GifPreviewTarget(preview)
            // The callback list is created on first use. Every call appends another target for the
            // same preview.
            if (E == null) {
                E = ArrayList()
            }
            E.add(callback)
        }
        return false
    }

    override fun j(
        e: GlideException?,
        model: Any?,
        target: m6.g_2<g6.c_2>?,
        isFirstResource: Boolean,
    ): Boolean {
        Logger.error(e)
        // Failures are only logged; false is returned just as on success.
        return false
    }
}
