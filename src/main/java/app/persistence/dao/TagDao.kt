/*
 * Declares queries over Message2 rows with mixed result types: RxJava Flowable and Single, suspend
 * calls and Flow. Reads by SyncingState return joined MessageAttachmentUploadFileUpload values,
 * and pageTags runs a caller-built SupportSQLiteQuery, so the caller supplies its SQL and
 * arguments.
 */
package app.persistence.dao

import androidx.paging.DataSource
import androidx.sqlite.db.SupportSQLiteQuery
import app.model.Message2
import app.model.MessageAttachmentUploadFileUpload
import app.model.MessageContactAttachment
import com.quaranix.messenger.android.io.persistence.data.SyncingState
import kotlinx.coroutines.flow.Flow

abstract class TagDao : BaseDao<Message2>() {

    abstract fun deleteTag(id: String)

    abstract fun addTag(id: String, messageId: String, modified: Long): io.reactivex.Flowable<String>

    abstract fun clearTags(id: String)

    abstract suspend fun queryTags(state: SyncingState): List<MessageAttachmentUploadFileUpload>

    abstract fun countTags(messageId: String): Int

    abstract suspend fun fetchTagIds(parentId: String): List<Long>

    abstract fun observeTags(parentId: String): io.reactivex.Flowable<List<Long>>

    abstract fun observeTagId(id: String, displayName: String): io.reactivex.Flowable<Long>

    abstract fun pageTagIds(messageId: String, displayName: String): io.reactivex.Single<Int>

    /**
     * The query must select columns that match MessageContactAttachment, or the factory cannot map
     * its rows.
     */
    abstract fun pageTags(query: SupportSQLiteQuery): DataSource.Factory<Int, MessageContactAttachment>

    abstract fun findTag(id: String): Message2?

    abstract fun getTag(id: String): Message2?

    abstract fun observeTagCount(): Flow<Int>
}
