/*
 * Posts one comment using the owner's pending file uploads as attachments, then reports the
 * result. The response status picks onSuccess or onError, each run on the owner's UI context;
 * thrown exceptions go only to the error handler, and neither callback runs for them. Once the
 * post is attempted, fileUploads is trimmed whatever the outcome.
 */
package app.news

import kotlinx.coroutines.withContext
import logging.Logger2

class SendCommentCoroutine(
    private val owner: CommentsViewModel,
    private val parentId: String?,
    private val onSuccess: () -> Unit,
    private val onError: () -> Unit
) {

    suspend fun send() {
        val uploads = owner.attachmentDaoWrapper3.fileUploadDao.getAllUploads()

        val attachments = owner.buildAttachmentRequests(uploads)
        // Returning here, before the try, posts nothing, calls no callback and leaves fileUploads
        // untouched.
        val targetIdInfo = owner.targetIdData.value ?: return

        try {
            val successResponse = owner.commentsInteractor.postComment(
                targetIdInfo.targetType,
                owner.sharedPrefsStorage.getUserId(),
                targetIdInfo.realTargetId,
                parentId,
                attachments
            )

            if (successResponse.isSuccessful) {
                Logger2.log("Comment sent successfully: ${successResponse.body()?.toString()}")
                withContext(owner.uiContext) {
                    onSuccess()
                }
            } else {
                withContext(owner.uiContext) {
                    onError()
                }
            }
        } catch (e: Exception) {
            // Errors thrown by postComment or the callbacks end here.
            owner.errorHandler.handle(e)
        } finally {
            // Keep only the uploads that are among this comment's attachments
            val currentUploads = owner.fileUploads.value ?: mutableListOf()
            owner.fileUploads.value =
                ArrayList(currentUploads.filter { upload ->
                    attachments.any {
                        it.uid == upload.serverUid
                    }
                })
        }
    }

}
