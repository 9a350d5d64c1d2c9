/*
 * Declares TimelineItem storage, read back as TimelineItemWithAttachment, with writes for
 * permissions, visibility, position and like counts. The details and like screens call thin
 * adapters: getTimelineItem and getLikes forward unchanged, saveLikes and countLikes both route to
 * updateLikeCount, and getLikeCount narrows the nullable LiveData type.
 */
package app.persistence.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import app.model.TimelineItem
import app.model.TimelineItem.TimelineItemWithAttachment
import app.repository2.LikeableItemRepository
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.persistence.data.TimelineData

abstract class TimelineDao : BaseDao<TimelineItem>(), LikeableItemRepository, Likeable {

    abstract fun updatePermissions(id: String, permissions: PermissionsResponse, data: TimelineData): Int

    abstract suspend fun getTimelineData(itemId: String): TimelineItemWithAttachment?

    abstract fun observeTimeline(id: String): LiveData<TimelineItemWithAttachment?>

    abstract fun pageTimeline(id: String): DataSource.Factory<Int, TimelineItemWithAttachment>

    abstract fun setVisible(id: String, visible: Boolean)

    abstract fun updatePosition(timelineId: String, position: Int)

    abstract fun countTimeline(timelineId: String): Int

    abstract suspend fun fetchLikes(itemId: String): LikeCountResponse

    abstract fun observeLikes(id: String): LiveData<LikeCountResponse?>

    abstract fun updateLikeCount(id: String, likes: LikeCountResponse): Int

    // The names the details and like screens call.

    fun getTimelineItem(id: String): LiveData<TimelineItemWithAttachment?> = observeTimeline(id)

    /**
     * The cast only changes the declared type. A stored null still reaches observers as null,
     * because LiveData generics are erased at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    fun getLikeCount(id: String): LiveData<LikeCountResponse> = observeLikes(id) as LiveData<LikeCountResponse>

    suspend fun getLikes(id: String): LikeCountResponse? = fetchLikes(id)

    fun saveLikes(id: String, likes: LikeCountResponse): Int = updateLikeCount(id, likes)

    /**
     * insertLikeCount sits beside updateLikeCount, but only the latter is reached from countLikes
     * and saveLikes.
     */
    abstract fun insertLikeCount(id: String, likes: LikeCountResponse): Int

    abstract fun countTimelinePosts(channelId: String): Int

    abstract fun countUnseen(id: String): Int

    /**
     * Redeclared abstract so that the implementation supplies the Likeable write; setLikedAll
     * covers many ids at once.
     */
    abstract override fun setLiked(id: String, isLiked: Boolean)

    abstract fun setLikedAll(ids: List<String>, isLiked: Boolean)

    abstract fun getMaxPosition(): Int?

    abstract suspend fun updateTimeline(id: String, data: TimelineData): Int

    override fun countLikes(id: String, likes: LikeCountResponse): Int {
        return updateLikeCount(id, likes)
    }
}
