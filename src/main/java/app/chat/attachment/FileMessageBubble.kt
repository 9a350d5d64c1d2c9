/*
 * Shows one file attachment inside a message bubble. The file bubble layout is inflated into
 * messageBubble. Setting attachment updates the file-type icon and the attachment view, and
 * setting fileTransferStatus passes the transfer state to that same view.
 */
package app.chat.attachment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.channel.model.AttachmentIcons
import app.model.Contact
import app.sync.AttachmentUploadManager
import app.ui.binding.FileBubbleBinding
import com.quaranix.messenger.android.io.persistence.data.Attachment

internal class FileMessageBubble @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    onAvatarClicked: (Contact) -> Unit = {},
    onLinkClicked: (String) -> Unit = {}
) : LinearMessageView(context, null, onAvatarClicked, onLinkClicked) {

    var binding: FileBubbleBinding = FileBubbleBinding.inflate(LayoutInflater.from(context), messageBubble, true)

    // The EMPTY initializer writes the field without calling this setter, so the views stay unset
    // until the first assignment.
    var attachment: Attachment = Attachment.EMPTY
        set(value) {
            binding.fileIcon.setImageResource(
                AttachmentIcons.getFileIconResource(value.resolveContentType(), false)
            )
            binding.attachmentView.setAttachment(value)
            field = value
        }

    var fileTransferStatus: AttachmentUploadManager.UploadState2 = AttachmentUploadManager.UploadState2.Unknown
        set(value) {
            binding.attachmentView.setFileTransferStatus(value)
            field = value
        }
}
