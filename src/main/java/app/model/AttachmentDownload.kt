/*
 * Links an attachment id to a download id, and empty is a blank, zero-id placeholder.
 */
package app.model

data class AttachmentDownload(
    @JvmField val attachmentId: String,
    @JvmField
    val downloadId: Long
) {
    companion object {
        val empty = AttachmentDownload("", 0)
    }
}
