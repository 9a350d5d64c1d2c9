/*
 * Groups a message with its upload records, either of which may be null.
 */
package app.model

data class MessageAttachmentUploadFileUpload(val message: Message2,
                                        val attachmentUpload: AttachmentUpload?,
                                        val fileUpload: FileUpload?) {
}
