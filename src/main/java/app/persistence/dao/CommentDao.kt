/*
 * Declares the comment queries: paged comments and likes joined as CommentAttachmentSender, counts
 * by parent, a per-parent Flow, and like-count reads and writes. Pages come as paging DataSource
 * factories, so the paging library queries each page lazily as a list scrolls.
 */
package app.persistence.dao

import androidx.paging.DataSource
import app.repository.CommentAttachmentSender
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.Comment
import kotlinx.coroutines.flow.Flow

abstract class CommentDao : BaseDao<Comment>() {

    /**
     * targetType narrows the same parent's comments to one TargetTypeEnum, while pageComments
     * takes the parent id alone.
     */
    abstract fun pageCommentsByType(parentId: String, targetType: TargetTypeEnum): DataSource.Factory<Int, CommentAttachmentSender>

    abstract fun pageLikesByType(parentId: String, targetType: TargetTypeEnum): DataSource.Factory<Int, CommentAttachmentSender>

    abstract fun countLikesByType(parentId: String, targetType: TargetTypeEnum): Int

    abstract fun getComment(id: String): Comment?

    /** Stores [comment] over its stored row (an edit or a report from the socket). */
    fun save(comment: Comment) = insertIfAbsent(comment)

    abstract fun pageComments(parentId: String): DataSource.Factory<Int, CommentAttachmentSender>

    abstract fun countComments(parentId: String): Int

    abstract fun countReplies(parentId: String): Int

    abstract fun observeComments(parentId: String): Flow<Comment>

    abstract fun updateLikeCount(id: String, likes: LikeCountResponse): Int

    abstract suspend fun fetchLikeCount(itemId: String): LikeCountResponse?
}
