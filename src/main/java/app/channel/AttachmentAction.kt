/*
 * Sealed set of actions on a chat attachment, so a when over AttachmentAction can handle sending,
 * viewing, previewing and raw image display without an else branch.
 */
package app.channel

import com.quaranix.messenger.android.io.persistence.data.Attachment

sealed class AttachmentAction {

    data class SendAction(val attachment: Attachment) : AttachmentAction()
    data class ViewAction(val attachment: Attachment) : AttachmentAction()
    data class ShowImageAction(val image: Any?, val mimeType: String?) : AttachmentAction()

    /** Open the attachment's preview once it is downloaded. */
    data class PreviewAction(val attachment: Attachment) : AttachmentAction()
}
