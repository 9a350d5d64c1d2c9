/*
 * Deletes the upload's attachment record by id, then cancels its upload.
 */
package app.channel

import app.model.FileUpload

internal fun ChannelViewModel.dismissAttachmentUploadCoroutine(fileUpload: FileUpload) {
    attachmentDaoWrapper.delete(fileUpload.id)
    fileUploader.cancel(fileUpload)
}
