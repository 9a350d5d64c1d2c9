package app.channel

import com.quaranix.messenger.android.io.persistence.data.Attachment

sealed class AttachmentAction {

    data class Send(val attachment: Attachment) : AttachmentAction()
    data class View(val attachment: Attachment) : AttachmentAction()
    /**
     * The image is untyped, and both fields may be null.
     */
    data class ShowImage(val image: Any?, val mimeType: String?) : AttachmentAction()
}
