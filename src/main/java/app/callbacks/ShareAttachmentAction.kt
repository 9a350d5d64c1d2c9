package app.callbacks

import androidx.core.content.FileProvider
import app.callbacks.AttachmentIntents.Companion.resolvePath
import com.quaranix.messenger.android.io.persistence.data.Attachment
import java.io.File

class ShareAttachmentAction(
    private val attachmentIntents: AttachmentIntents,
    private val attachment: Attachment
) : (Attachment) -> Unit {
    override fun invoke(it: Attachment) {
        this@ShareAttachmentAction.attachmentIntents.shareFile(
            it.originalMimeType ?: "*/*",
            FileProvider.getUriForFile(
                this@ShareAttachmentAction.attachmentIntents.activity,
                this@ShareAttachmentAction.attachmentIntents.authority,
                File(this@ShareAttachmentAction.attachmentIntents.resolvePath(attachment))
            )
        )
    }
}
