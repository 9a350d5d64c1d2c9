package com.quaranix.messenger.android.feature.channel

import app.channel.AttachmentClickListener
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.views.AttachmentWithPreviewMessageView

/**
 * Forwards an attachment together with the view that shows it to showGifPreview.
 */
class GifPreviewHandler(private val receiver: AttachmentClickListener) : (Attachment, AttachmentWithPreviewMessageView) -> Unit {
    override fun invoke(p1: Attachment, p2: AttachmentWithPreviewMessageView) {
        receiver.showGifPreview(p1, p2)
    }
}
