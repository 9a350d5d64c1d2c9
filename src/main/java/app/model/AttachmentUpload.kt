/*
 * Describes one upload into a channel, whose attachment id may be absent, and empty is built
 * lazily.
 */
package app.model

data class AttachmentUpload(
    val id: String,
    val attachmentId: String? = null,
    val channelId: String
) {
    companion object {
        val empty by lazy { AttachmentUpload("", null, "") }
    }
}
