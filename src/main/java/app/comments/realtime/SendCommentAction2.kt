/*
 * Posts a reply to the comment held in the view model, sending attachments built from the stored
 * file uploads, and runs the success or failure callback on the UI context. Afterwards it prunes
 * the attachment list to the uploads that were part of the request.
 */
package app.comments.realtime

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.send.SendMessageRequest
import kotlinx.coroutines.withContext
import logging.Logger
import app.model.FileUpload

class SendCommentAction2(
    private val viewModel: SubCommentsViewModel,
    private val message: String,
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit
) {
    suspend fun send() {
        val fileUploadWithMediaUid = viewModel.attachmentDaoWrapper.fileUploadDao.getAll()
        val attachments = viewModel.buildAttachmentRequests(fileUploadWithMediaUid)
        // With no comment loaded it returns before posting, so no callback runs and the attachment
        // list is left unchanged.
        val postWithMedia = viewModel.commentLive.value ?: return
        try {
            val response = viewModel.commentsInteractor.postComment(
                targetType = TargetTypeEnum.COMMENT,
                senderId = viewModel.sharedPrefsStorage.getUserId(),
                targetId = postWithMedia.id,
                message = message,
                attachments = attachments
            )
            if (response.isSuccessful) {
                Logger.log("Comment sent successfully: ${response.body()?.toString()}")
                withContext(viewModel.uiContext) { onSuccess.invoke() }
            } else {
                withContext(viewModel.uiContext) { onFailure.invoke() }
            }
        } catch (exception: Exception) {
            // A thrown exception goes to the error handler, and neither callback is invoked.
            viewModel.errorHandler.handle(exception)
        } finally {
            // This runs after success, failure or exception, but not after the early return above.
            updateAttachments(attachments)
        }
    }

    private fun updateAttachments(attachments: List<SendMessageRequest.Attachment>) {
        val uploaded = viewModel.attachmentsLive.value ?: mutableListOf()
        val uploadedList = ArrayList<FileUpload>()
        for (upload in uploaded) {
            // An upload is kept only if a sent attachment carries its serverUid; with uploads A
            // and B and only A's uid sent, the list becomes [A].
            if (attachments.any { it.uid == upload.serverUid }) {
                uploadedList.add(upload)
            }
        }
        viewModel.attachmentsLive.postValue(ArrayList(uploadedList))
    }
}
