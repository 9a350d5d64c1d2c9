/*
 * Adapts an AttachmentClickListener to a two-argument function, passing the attachment and its
 * ImageAttachmentView to onAttachmentClick unchanged.
 */
package com.quaranix.messenger.android.feature.channel

import app.chat.attachment.ImageAttachmentView
import app.channel.AttachmentClickListener
import com.quaranix.messenger.android.io.persistence.data.Attachment

class GifPreviewHandler(private val receiver: AttachmentClickListener) : (Attachment, ImageAttachmentView) -> Unit {
    override fun invoke(p1: Attachment, p2: ImageAttachmentView) {
        receiver.onAttachmentClick(p1, p2)
    }
}
