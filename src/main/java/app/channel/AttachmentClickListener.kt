package app.channel

import app.chat.attachment.ImageAttachmentView
import com.quaranix.messenger.android.io.persistence.data.Attachment

/**
 * Receives the tapped attachment together with the image view that drew it.
 */
interface AttachmentClickListener {
    /**
     * Triggers when the given attachment was clicked in its drawn representation
     */
    fun onAttachmentClick(attachment: Attachment, view: ImageAttachmentView)
}
