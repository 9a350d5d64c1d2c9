/*
 * Declares stored FileDetails queries and joins them to the like interfaces. Like counts reach the
 * table through countLikes, which hands them to updateFileLikes; setLiked from Likeable stays
 * abstract for the implementation.
 */
package app.persistence.dao

import androidx.paging.DataSource
import app.repository2.LikeableItemRepository
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import kotlinx.coroutines.flow.Flow

abstract class FileDao : BaseDao<FileDetails>(), LikeableItemRepository, Likeable {

    abstract suspend fun getFile(id: String, fileType: String?): FileDetails?

    abstract fun observeFiles(attachmentId: String): Flow<FileDetails?>

    abstract fun countFileLinks(parentId: String, mimeType: String): Int

    abstract fun countFileRefs(id: String, tag: String): Int

    abstract fun pageFiles(id: String?, contactId: String): DataSource.Factory<Int, FileDetails>

    abstract fun observeFileLikes(id: String): Flow<LikeCountResponse?>

    abstract fun updateFileState(id: String, state: Int)

    abstract fun updateFileLikes(id: String, likes: LikeCountResponse): Int

    abstract fun setFilesLiked(ids: List<String>, isLiked: Boolean)

    /**
     * Returns updateFileLikes' Int unchanged, so a LikeableItemRepository caller sees the same
     * result as a direct call.
     */
    override fun countLikes(id: String, likes: LikeCountResponse): Int {
        return updateFileLikes(id, likes)
    }
}
