/*
 * Joins an attachment upload to its file upload, and empty is built on first use from both types'
 * placeholders.
 */
package app.model

data class AttachmentFileUpload(
    val attachmentUpload: AttachmentUpload,
    val fileUpload: FileUpload,
) {
    companion object {
        val empty by lazy { AttachmentFileUpload(AttachmentUpload.empty, FileUpload.default) }
    }
}
