package com.quaranix.messenger.android.feature.channel

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.quaranix.messenger.android.views.AttachmentWithPreviewMessageView
import java.util.ArrayList

class GifLoadListener(private val view: AttachmentWithPreviewMessageView) : l6.f_2<Any> {

    override fun j(
        e: GlideException?,
        model: Any?,
        target: m6.g_2<Any>?,
        isFirstResource: Boolean
    ): Boolean {
        // Only logs the exception; false tells the caller this listener did not handle the
        // failure.
        eo.a_2.d(e)
        return false
    }

    override fun d(
        resource: Any?,
        model: Any?,
        target: m6.g_2<Any>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // A null resource skips registration, but a non-null value of another type throws
        // ClassCastException.
        val drawable = resource as g6.c_2?

        eo.a_2.f("onResourceReady")
        if (drawable != null) {
            drawable.d(3)

            // Show the play button again once the animation has run
            val callback = GifPreviewTarget(view)
            // The list starts out null, so it is created before the first callback is added.
            if (drawable.E == null) {
                drawable.E = ArrayList()
            }
            drawable.E.add(callback)
        }
        return false
    }
}
