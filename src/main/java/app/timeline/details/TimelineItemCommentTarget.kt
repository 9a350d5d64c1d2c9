package app.timeline.details

import app.model.TimelineItem
import app.news.CommentTarget
import app.timeline.realTargetId
import app.timeline.targetType
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.network.WebSocketService

/**
 * A timeline item as the target of the details screen's comments: the comments and likes belong
 * to what [targetType] names (the shared article of a blog or wiki item, else the item).
 */
data class TimelineItemCommentTarget(val item: TimelineItem) : CommentTarget {
    override val targetType: TargetTypeEnum get() = item.targetType
    override val id: String get() = item.itemId.orEmpty()
    override val realTargetId: String get() = item.realTargetId
    override val permissions: PermissionsResponse? get() = item.permissions
    override val senderId: String? get() = item.timelineSenderId
    override val subscribedForNotifications: Boolean get() = item.subscribedForNotifications
    override val commentSubscriptionToken: String? get() = item.subscriptionToken

    override fun subscriptionDestination(): WebSocketService.Topic = when (targetType) {
        TargetTypeEnum.BLOG_ARTICLE -> WebSocketService.Topic.LikeBlogArticleTopic
        TargetTypeEnum.WIKI_ARTICLE -> WebSocketService.Topic.LikeWikiArticleTopic
        else -> WebSocketService.Topic.LikeTimelineItemTopic
    }
}
