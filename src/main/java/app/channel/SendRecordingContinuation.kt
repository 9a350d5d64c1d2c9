package app.channel

import android.net.Uri
import app.model.AttachmentFileUpload
import app.model.AttachmentUpload
import app.model.FileUpload
import app.model.Message2
import com.quaranix.messenger.android.io.persistence.data.SyncingState
import kotlinx.coroutines.delay

internal suspend fun ChannelViewModel.sendRecording(messageId: String, uri: Uri, fileName: String, isLocal: Boolean) {
    val fileUploadRepository = attachmentDaoWrapper
    // created takes the current millisecond time, so two uploads started in the same millisecond
    // share one.
    fileUploadRepository.startUpload(AttachmentFileUpload(AttachmentUpload(messageId, null, channelId), FileUpload(id = messageId, localUri = uri.toString(), filename = fileName, created = System.currentTimeMillis(), sendOriginalFile = isLocal)))
    // If the coroutine is cancelled here, the upload has already started but no message row is
    // saved.
    delay(1000)
    // place the pending message right after the newest one in the channel
    val lastMessageCount = messageDaoWrapper.loadLastCreatedSuspended(channelId) + 1
    // Long.MIN_VALUE sorts below any real updatedId.
    messageDaoWrapper.saveMessage(Message2(channelId = channelId, message = "", created = lastMessageCount, contact = sharedPrefsStorage.getUserId(), updatedId = Long.MIN_VALUE, syncingState = SyncingState.SENDING))
}
