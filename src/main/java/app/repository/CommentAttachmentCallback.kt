package app.repository

import app.channel.MessageWithUploads
import com.quaranix.messenger.android.io.persistence.data.SyncingState
import io.reactivex.functions.Function3

/**
 * Tells from three link counts of an upload (its upload links, its message links and its
 * attachment links) whether every upload of the message is linked. An unsent message without text
 * whose one upload is [fileUploadId] is removed here, and that removal counts as the fourth link.
 */
class CommentAttachmentCallback(
    private val messageWithUploads: MessageWithUploads,
    private val fileUploadId: String,
    private val repository: FileUploadRepository
) : Function3<Int, Int, Int, Boolean> {

    override fun apply(t1: Int, t2: Int, t3: Int): Boolean {
        val total = t1 + t2 + t3
        val message = messageWithUploads.message
        return if (message.message.isNullOrBlank() && messageWithUploads.uploads.size == 1 &&
            message.syncingState != SyncingState.DELIVERED &&
            messageWithUploads.uploads[0].fileUpload.id == fileUploadId
        ) {
            repository.uploadStateDao.countTags(message.id) + total == 4
        } else {
            total == 3
        }
    }
}
