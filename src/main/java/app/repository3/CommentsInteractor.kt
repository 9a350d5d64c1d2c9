/*
 * Fetches top-level comments and sub-comments from the API, fills each page with the current
 * user's like data, and writes the page into the local comment store. It also posts and deletes
 * comments, changing the store only when the server reports success. Fetch methods call loadLikes
 * before cacheComments, so like data is set on the response objects before they are converted and
 * saved. Exceptions are passed to the error handler and returned as an error Response rather than
 * thrown. observeComment reads from the same store, so its callers see what these methods save.
 */
package app.repository3

import app.channel.store.SessionPrefs
import app.error.ErrorHandler
import app.model.Sender
import app.repository.CommentRepository
import app.sync.errorResult
import app.sync.unwrapBody
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.send.PostCommentRequest
import com.quaranix.messenger.android.io.model.send.SendMessageRequest
import com.quaranix.messenger.android.io.persistence.data.Comment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

class CommentsInteractor(
    val api: CoyoApiInterface,
    val commentDao: CommentRepository,
    val errorHandler: ErrorHandler,
    private val sharedPrefs: SessionPrefs
) {

    fun observeComment(commentId: String): Flow<Comment?> = commentDao.commentDao.observeComments(commentId)

    suspend fun deleteComment(commentId: String): Response<Void> {
        return try {
            // The local copy is removed only after a successful server response; a failed response
            // is returned as is, and the cached comment stays.
            api.deleteComment(commentId, "*").also { resp ->
                if (resp.isSuccessful) {
                    commentDao.deleteComment(commentId)
                }
            }
        } catch (e: Exception) {
            // This also covers failures from the local delete, which then replace the server's
            // successful response.
            errorHandler.handle(e)
            errorResult()
        }
    }

    suspend fun getComments(
        targetType: TargetTypeEnum,
        targetId: String,
        showDeletedFor: List<String>,
        page: Int = 0,
        pageSize: Int = 20,
        doReplace: Boolean = false,
        persist: Boolean = true,
    ): Response<Map<String, ContentResponse<CommentResponse>?>> {
        try {
            val resp = api.getCommentsWithDefaults(
                targetType = targetType.value,
                targetId = targetId,
                showDeletedFor = showDeletedFor,
                orderBy = "delete,like",
                pageIndex = page,
                pageSize = pageSize,
            )

            // The body maps each target id to a page; entries whose value or content is null are
            // skipped, so their stored comments are not cleared even when doReplace is set.
            resp.body()?.forEach { ent ->
                ent.value?.content?.let { data ->
                    loadLikes(data)
                    // The target's old comments are cleared before the new page is saved, so the
                    // store then holds only this page for that target.
                    if (doReplace) commentDao.deleteCommentsByTarget(ent.key)
                    if (persist) cacheComments(data)
                }
            }

            return resp
        } catch (e: Exception) {
            errorHandler.handle(e)
            return errorResult()
        }
    }

    suspend fun loadLikes(data: List<CommentResponse>) {
        // An empty page makes no likes request.
        if (data.isEmpty()) return
        // Errors here are not caught locally; in the fetch methods they reach those methods' catch
        // blocks.
        val likes = api.getLikes(
            targetType = TargetTypeEnum.COMMENT.value,
            senderId = sharedPrefs.getUserId(),
            ids = data.map { it.id }
        ).unwrapBody()
        // Likes are matched by comment id; a like whose key matches no comment in the page is
        // ignored.
        likes?.forEach { like ->
            data.find { it.id == like.key }?.likeCountResponse = like.value
        }
    }

    suspend fun getSubComments(
        ids: List<String>,
        page: Int = 0,
        pageSize: Int = 20,
        doReplace: Boolean = false,
        persist: Boolean = true,
    ): Response<Map<String, ContentResponse<CommentResponse>?>> {
        try {
            val resp = api.getSubComments(
                ids = ids,
                pageIndex = page,
                pageSize = pageSize,
                orderBy = "delete,like"
            )

            resp.body()?.forEach { ent ->
                ent.value?.content?.let {
                    // Same flow as getComments: likes first, then the optional clear, then the
                    // cache write.
                    loadLikes(it)
                    if (doReplace) commentDao.deleteCommentsByTarget(ent.key)
                    if (persist) cacheComments(it)
                }
            }

            return resp
        } catch (e: Exception) {
            errorHandler.handle(e)
            return errorResult()
        }
    }

    suspend fun postComment(
        targetType: TargetTypeEnum,
        senderId: String,
        targetId: String,
        message: String?,
        attachments: List<SendMessageRequest.Attachment>,
    ): Response<CommentResponse> {
        try {
            val requestBody = PostCommentRequest(
                targetId,
                senderId,
                targetId,
                targetType.value,
                attachments,
                message
            )
            return api.postComment("*", requestBody).also { resp ->
                if (resp.isSuccessful) {
                    resp.body()?.let {
                        // Only this path moves the cache write to the IO dispatcher; the fetch
                        // methods write on the caller's context.
                        withContext(Dispatchers.IO) { cacheComments(listOf(it)) }
                    }
                }
            }
        } catch (e: Exception) {
            errorHandler.handle(e)
            return errorResult()
        }
    }

    fun cacheComments(data: List<CommentResponse>) {
        val comments = data.map { it.toComment() }
        // If two comments share an id, associate keeps only the last one's attachments; a null
        // attachment list becomes an empty list.
        val attachments = data.associate { dto ->
            dto.id to (dto.attachments?.map { it.toAttachment(dto.id, it.id) } ?: listOf())
        }
        // A missing author becomes Sender.empty, so the sender list keeps the same length and
        // order as the comment list.
        val sender = data.map { it.author?.toSender() ?: Sender.empty }
        commentDao.saveComments(comments, sender, attachments)
    }
}
