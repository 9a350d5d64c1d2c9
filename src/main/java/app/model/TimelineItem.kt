package app.model

import androidx.room.Ignore
import app.news.CommentTarget
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.network.WebSocketService
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.RelevantShareResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.TimelineData

/** A row of the `timelineItems` table: one item of the timeline feed. */
data class TimelineItem(
    @JvmField var internalId: Int? = null,
    @JvmField var itemId: String? = null,
    @JvmField var data: TimelineData? = null,
    @JvmField var timelineSenderId: String? = null,
    @JvmField var author: SenderItemResponse? = null,
    @JvmField var recipient: SenderItemResponse? = null,
    @JvmField var itemType: TimelineItemType? = null,
    @JvmField var created: Long? = null,
    @JvmField var stickyExpiry: Long? = null,
    @JvmField var restricted: Boolean? = null,
    @JvmField var unread: Boolean? = null,
    @JvmField var parentPublic: Boolean? = null,
    @JvmField var reportThresholdExceeded: Boolean? = null,
    @JvmField var likeCountResponse: LikeCountResponse? = null,
    @JvmField var relevantShareResponse: RelevantShareResponse? = null,
    @JvmField var commentCount: Int? = null,
    @JvmField var linkPreviews: List<LinkPreviewResponse>? = null,
    @JvmField var videoPreviews: List<VideoPreviewResponse>? = null,
    override var permissions: PermissionsResponse? = null,
    @JvmField var subscriptionToken: String? = null,
    @JvmField var articleId: String? = null,
    override var subscribedForNotifications: Boolean = false
) : CommentTarget {
    /** The item's attachments, handed on by [TimelineItemWithAttachment]; not a column. */
    @Ignore
    @JvmField var attachments: List<Attachment>? = null

    /** Until when the item counts as new: its sticky expiry, as for a relevant share. */
    val unreadUntil: Long? get() = stickyExpiry

    /** A restricted item is shown locked: no likes, comments or subscription. */
    val locked: Boolean? get() = restricted

    /** Comments are off when the permissions allow neither commenting nor liking. */
    val commentsDisabled: Boolean? get() = permissions?.let { !it.comment && !it.like }

    fun setId(id: String?) { itemId = id }
    fun setTimelineSenderId(id: String?) { timelineSenderId = id }
    fun setAuthor(sender: SenderItemResponse?) { author = sender }
    fun setItemType(type: TimelineItemType?) { itemType = type }

    /** The item's id; empty while it has none. */
    override val id: String get() = itemId.orEmpty()

    /** The token of the item's like and comment subscription. */
    override val commentSubscriptionToken: String? get() = subscriptionToken

    /** The sender whose timeline holds the item. */
    override val senderId: String? get() = timelineSenderId

    /** Whether reports put the item under review. */
    val reported: Boolean? get() = reportThresholdExceeded

    /** The item's kind (post, shared post, blog, wiki...). */
    val type: TimelineItemType? get() = itemType

    /** The shared item a shared post points at. */
    val relevantShare: RelevantShareResponse? get() = relevantShareResponse

    /** What likes, comments and subscriptions of this item address: the article for blog and wiki items. */
    override val targetType: TargetTypeEnum
        get() = when (itemType) {
            TimelineItemType.BLOG -> TargetTypeEnum.BLOG_ARTICLE
            TimelineItemType.WIKI -> TargetTypeEnum.WIKI_ARTICLE
            else -> TargetTypeEnum.TIMELINE_ITEM
        }

    /** The id of [targetType]'s target: the article of a blog or wiki item, else the item itself. */
    override val realTargetId: String
        get() = when (itemType) {
            TimelineItemType.BLOG, TimelineItemType.WIKI -> articleId ?: data?.article?.id ?: itemId.orEmpty()
            else -> itemId.orEmpty()
        }

    /** Likes of blog and wiki items come on their article's topic, the rest on the timeline item topic. */
    override fun subscriptionDestination(): WebSocketService.Topic = when (itemType) {
        TimelineItemType.BLOG -> WebSocketService.Topic.LikeBlogArticleTopic
        TimelineItemType.WIKI -> WebSocketService.Topic.LikeWikiArticleTopic
        else -> WebSocketService.Topic.LikeTimelineItemTopic
    }

    /** A timeline item with its attachments and its local permissions row. */
    data class TimelineItemWithAttachment(
        @JvmField val timelineItem: TimelineItem,
        @JvmField val attachments: List<Attachment>,
        @JvmField val permissions: Permissions?
    ) {
        init { timelineItem.attachments = attachments }

        /** The timeline item, under the name the detail screens read. */
        @JvmField
        val item: TimelineItem = timelineItem
    }
}
