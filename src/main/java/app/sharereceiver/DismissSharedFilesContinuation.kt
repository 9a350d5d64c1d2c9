/*
 * Cancels each pending shared-file upload in uploader and repository, then empties the pending
 * map.
 */
package app.sharereceiver

import kotlinx.coroutines.launch

internal fun ShareReceiverViewModel.dismissSharedFiles() {
    launch {
        pendingAttachments.values.forEach {
            fileUploader.cancelUpload(it)
            attachmentDaoWrapper.cancelUpload(it)
        }
        pendingAttachments.clear()
    }
}
