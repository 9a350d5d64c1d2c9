package app.repository

import app.model.Permissions
import app.model.TimelineItem
import app.persistence.dao.AttachmentFileDao
import app.persistence.dao.SimpleRepository
import app.persistence.dao.TimelineDao
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemResponse
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.common2.IdGenerator

abstract class PostRepository constructor(
    database: CoyoMemoryDatabase,
) : KoinComponent {
    private val interactionHandler: IdGenerator by inject()

    private val attachmentDao: AttachmentFileDao = database.attachmentFileDao()
    val postDao: TimelineDao = database.timelineDao()
    private val interactionDao: SimpleRepository = database.simpleRepository()

    fun removeTimelineItem(timelineItemId: String) {
        postDao.countTimelinePosts(timelineItemId)
    }

    /** Removes the stored post [postId]. */
    fun deletePost(postId: String) = removeTimelineItem(postId)

    suspend fun fetchTimelineItem(timelineItemId: String) = postDao.getTimelineData(timelineItemId)

    open fun storeTimelineItems(timelineItemResponse: List<TimelineItemResponse>, timelineSenderId: String, isSearch: Boolean) {
        // extract timeline item
        val posts = timelineItemResponse.map {
            it.toTimelineItem().also { item ->
                item.setTimelineSenderId(timelineSenderId)
            }
        }

        // collect and store attachments for each timeline item
        val attachments: Map<String, List<Attachment>> = buildMap {
            // A response with no attachments maps to an empty list. A repeated response id
            // replaces the earlier entry.
            timelineItemResponse.forEach { response ->
                val attachments = response.attachments?.map {
                    it.toAttachment(timelineId = response.id, it.id)
                } ?: emptyList()
                put(response.id, attachments)

                // separate handling for permissions from response object
                val post: TimelineItem = response.toTimelineItem()
                val itemId = post.itemId
                val permissions = post.permissions
                // Missing permissions default edit, like, share and comment to false. The other
                // four stay null, unlike storePermissions.
                interactionDao.insertIfAbsent(
                    Permissions(
                        id = itemId.orEmpty(),
                        edit = permissions?.edit ?: false,
                        like = permissions?.like ?: false,
                        share = permissions?.share ?: false,
                        comment = permissions?.comment ?: false,
                        delete = permissions?.delete,
                        actAsSender = permissions?.actAsSender,
                        accessOriginalAuthor = permissions?.accessOriginalAuthor,
                        sticky = permissions?.sticky,
                    )
                )
            }
        }

        // store timeline items and update attachments
        storePosts(posts, attachments, isSearch)
    }

    open fun storePosts(posts: List<TimelineItem>, attachments: Map<String, List<Attachment>>, isSearch: Boolean) {
        // in search mode, posts are taken in reverse order and placed one position before the stored one
        val shiftedPosts = if (isSearch) {
            // The minimum of already stored rows is read once before any of these posts is
            // inserted, and each post goes one position below the previous one. For example, a
            // stored minimum of 5 gives 4, 3, ..., and an empty table starts at -1.
            val minPosition = postDao.getMinPosition() ?: 0
            posts.reversed().mapIndexed { index, post ->
                val position = minPosition - 1 - index
                post.copy(internalId = position)
            }
        } else {
            posts
        }
        postDao.insertAllIfAbsent(shiftedPosts)

        attachments.keys.forEach { key ->
            attachments[key]?.let {
                // Empty attachment lists are passed through as well.
                attachmentDao.insertAllIfAbsent(it)
            }
        }
    }

    /** Removes every cached item of the timeline of [targetId] (the DAO's countTimeline runs that delete). */
    fun deleteAllItems(targetId: String) = postDao.countTimeline(targetId)

    /** Stores the like count of the item [id]. */
    fun updateLikes(id: String?, likes: LikeCountResponse) = postDao.updateLikeCount(id.orEmpty(), likes)

    /** Stores the comment count of the item [id], as the comment count responses give it. */
    fun setTimelineItemCount(id: String?, count: Long) = setTimelineItemCount(id.orEmpty(), count.toInt())

    fun setTimelineItemCount(id: String, count: Int) {
        postDao.updatePosition(id, count)
    }

    /**
     * Returns the update count from updatePermissions. A null permissions response stores every
     * flag as false.
     */
    fun storePermissions(item: TimelineItem, permissions: PermissionsResponse?): Int {
        val updates = postDao.updatePermissions(item.itemId.orEmpty(), permissions ?: PermissionsResponse(), item.data ?: TimelineData())
        interactionDao.insertIfAbsent(
            Permissions(
                id = item.itemId.orEmpty(),
                edit = permissions?.edit ?: false,
                like = permissions?.like ?: false,
                share = permissions?.share ?: false,
                comment = permissions?.comment ?: false,
                delete = permissions?.delete ?: false,
                actAsSender = permissions?.actAsSender ?: false,
                accessOriginalAuthor = permissions?.accessOriginalAuthor ?: false,
                sticky = permissions?.sticky ?: false,
            )
        )
        return updates
    }

    fun setTimelineItemFlag(timelineItemId: String, liked: Boolean) {
        postDao.setLiked(timelineItemId, liked)
    }

    fun updateTimelineItem(timelineItem: TimelineItem): TimelineItem {
        // Returns whatever insertIfAbsent yields, not necessarily the item passed in.
        return postDao.insertIfAbsent(timelineItem)
    }
}
