package app.timeline

import app.model.TimelineItem
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.TimelineItemType

/**
 * What a timeline item's likes and comments belong to: the shared article for blog and wiki
 * items, the item itself otherwise (as the details screen fetches its comments).
 */
val TimelineItem.targetType: TargetTypeEnum
    get() = when (itemType) {
        TimelineItemType.BLOG -> TargetTypeEnum.BLOG_ARTICLE
        TimelineItemType.WIKI -> TargetTypeEnum.WIKI_ARTICLE
        else -> TargetTypeEnum.TIMELINE_ITEM
    }

/** The id of what [targetType] names. */
val TimelineItem.realTargetId: String
    get() = when (itemType) {
        TimelineItemType.BLOG, TimelineItemType.WIKI -> data?.article?.id.orEmpty()
        else -> itemId.orEmpty()
    }

/** The token of the item's live updates (likes, comments). */
val TimelineItem.commentSubscriptionToken: String?
    get() = subscriptionToken
