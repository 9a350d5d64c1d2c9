/*
 * Stores comments from the server in the in-memory database and reads, counts and deletes them.
 * saveCommentResponses converts responses into comments, senders and per-comment attachment lists
 * and hands them to saveComments. Like counts are read and written through the comment DAO for
 * LikeableItemRepository.
 */
package app.repository

import app.repository2.LikeableItemRepository
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.Comment
import app.model.Sender
import app.persistence.dao.FolderDao
import app.persistence.dao.CommentDao
import app.persistence.dao.AttachmentDaoBase

abstract class CommentRepository(database: CoyoMemoryDatabase): LikeableItemRepository {

    val senderDao: FolderDao = database.folderDao()
    val commentDao: CommentDao = database.commentDao()
    val attachmentDao: AttachmentDaoBase = database.attachmentDaoBase()

    open fun getLikeCount(commentId: String): Int = commentDao.countReplies(commentId)

    override fun saveLikeCount(id: String, likes: LikeCountResponse): Int =
        commentDao.updateLikeCount(id, likes)

    fun getComment(commentId: String): Comment? = commentDao.getComment(commentId)

    private val memoryDatabase = database

    /** The stored comment [commentId]; callers read it right after saving it. */
    fun getById(commentId: String): Comment = getComment(commentId)!!

    /** Removes the stored comment [commentId], e.g. when the server reports it deleted. */
    fun deleteComment(commentId: String) {
        // Deletes with raw SQL on the writable database instead of through the DAO.
        memoryDatabase.openHelper.writableDatabase.execSQL("DELETE FROM comment WHERE id = ?", arrayOf(commentId))
        // Asks Room's invalidation tracker to recheck table versions, so queries observing
        // comments see the deletion.
        memoryDatabase.invalidationTracker.refreshVersionsAsync()
    }

    /** Removes every stored comment of the target [targetId] (the DAO's countComments runs that delete). */
    fun deleteCommentsByTarget(targetId: String) = commentDao.countComments(targetId)

    open fun countByTarget(targetId: String, targetType: TargetTypeEnum): Int =
        commentDao.countLikesByType(targetId, targetType)

    suspend fun fetchLikeCount(targetId: String): LikeCountResponse? =
        commentDao.fetchLikeCount(targetId)

    open fun saveComments(comments: List<Comment>,
                        senders: List<Sender>,
                        attachments: Map<String, List<Attachment>>) {

        // Writes senders first, then comments, then attachments.
        senderDao.insertAllIfAbsent(senders)
        commentDao.insertAllIfAbsent(comments)

        for (commentId in attachments.keys) {
            // Keys come from the map itself; the continue only handles the nullable result of get.
            val commentAttachments = attachments[commentId] ?: continue

            attachmentDao.insertAllIfAbsent(commentAttachments)
        }
    }

    open fun saveCommentResponses(commentResponses: List<CommentResponse>) {
        val comments = commentResponses.map(CommentResponse::toComment)
        // Maps each comment id to its attachments. A null list becomes empty, and when two
        // responses share an id, the later list wins.
        val attachments = commentResponses.associate { response ->
            response.getId() to (response.getAttachments()
                    ?.map { attachmentResponse ->
                        attachmentResponse.toAttachment(response.getId(), attachmentResponse.getId())
                    } ?: emptyList())
        }
        // A missing author becomes Sender.EMPTY, so senders stays the same length as comments.
        val senders = commentResponses.map { response -> response.getAuthor()?.toSender() ?: Sender.EMPTY }

        saveComments(comments, senders, attachments)
    }
}
