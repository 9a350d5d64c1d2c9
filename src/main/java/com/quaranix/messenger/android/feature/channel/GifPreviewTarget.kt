package com.quaranix.messenger.android.feature.channel

import android.graphics.drawable.Drawable
import android.view.View
import com.quaranix.messenger.android.views.AttachmentWithPreviewMessageView

class GifPreviewTarget(private val view: AttachmentWithPreviewMessageView) : f4.b_2() {
    /**
     * Only makes the GIF play button visible again; the drawable argument is ignored.
     */
    override fun a(errorDrawable: Drawable?) {
        view.gifPlayButton.setVisibility(View.VISIBLE)
    }
}
