/*
 * Saves the attachment on the IO dispatcher if it is not already stored. That save finishes before
 * the transfer is enqueued, and the transfer's updates then feed transferStatus through a
 * DispatchingObserver.
 */
package app.chat.attachment

import app.content.DispatchingObserver
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.views.AttachmentDocs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AttachmentDocs.downloadAttachment(attachment: Attachment) {
    withContext(Dispatchers.IO) {
        attachmentDao.insertIfAbsent(attachment)
    }
    val transfer = fileTransferManager.enqueueUpload(attachment)
    transferStatus.addSource(transfer, DispatchingObserver(this, transfer))
}
