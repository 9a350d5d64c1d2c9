package com.quaranix.messenger.android.feature.channel

import app.chat.attachment.ImageAttachmentView
import com.quaranix.messenger.android.io.persistence.data.Attachment

/**
 * A tap on an attachment's image in the chat, run once the touch has finished: the attachment is
 * opened for viewing. [view] is the image that was tapped.
 */
class AttachmentClickRunnable(
    private val attachment: Attachment,
    private val adapter: MessageContactAdapter,
    val view: ImageAttachmentView
) : Runnable {
    override fun run() {
        adapter.attachmentOption.onAttachmentPreview(attachment)
    }
}
