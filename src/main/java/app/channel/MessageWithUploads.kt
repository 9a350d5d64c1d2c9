/*
 * Pairs a message with its attachment uploads; EMPTY holds the default message and no uploads.
 */
package app.channel

import app.model.AttachmentFileUpload
import app.model.Message2

data class MessageWithUploads(
    val message: Message2,
    val uploads: List<AttachmentFileUpload>
) {
    companion object {
        val EMPTY = MessageWithUploads(Message2.DEFAULT,
            emptyList()
        )
    }
}
