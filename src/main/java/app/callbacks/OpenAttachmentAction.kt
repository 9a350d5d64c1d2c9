package app.callbacks

import app.callbacks.AttachmentIntents.Companion.resolvePath
import com.quaranix.messenger.android.io.persistence.data.Attachment
import java.io.File

class OpenAttachmentAction(
    private val attachmentIntents: AttachmentIntents,
    private val attachment: Attachment
) : (Attachment) -> Unit {
    override fun invoke(it: Attachment) {
        this@OpenAttachmentAction.attachmentIntents.openFile(
            File(this@OpenAttachmentAction.attachmentIntents.resolvePath(attachment)),
            attachment.originalMimeType ?: "*/*"
        )
    }
}
