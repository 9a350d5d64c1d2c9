package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import app.model.TimelineItem

/**
 * A timeline item (/web/timeline-items); its fields are those of the stored TimelineItem.
 */
@Keep
data class TimelineItemResponse(
    val id: String,
    val data: TimelineData? = null,
    val author: SenderItemResponse? = null,
    val recipients: List<SenderItemResponse>? = null,
    val itemType: TimelineItemType? = null,
    val created: Long? = null,
    val stickyExpiry: Long? = null,
    val restricted: Boolean? = null,
    val unread: Boolean? = null,
    val parentPublic: Boolean? = null,
    val reportThresholdExceeded: Boolean? = null,
    val relevantShare: RelevantShareResponse? = null,
    val linkPreviews: List<LinkPreviewResponse>? = null,
    val videoPreviews: List<VideoPreviewResponse>? = null,
    val permissions: PermissionsResponse? = null,
    val subscriptionToken: String? = null,
    val attachments: List<AttachmentResponse>? = null
) {
    /** The item as the timeline stores it, on the timeline of its first recipient. */
    fun toTimelineItem(): app.model.TimelineItem = app.model.TimelineItem(
        itemId = id,
        data = data,
        timelineSenderId = recipients?.firstOrNull()?.id,
        author = author,
        recipient = recipients?.firstOrNull(),
        itemType = itemType,
        created = created,
        stickyExpiry = stickyExpiry,
        restricted = restricted,
        unread = unread,
        parentPublic = parentPublic,
        reportThresholdExceeded = reportThresholdExceeded,
        relevantShareResponse = relevantShare,
        linkPreviews = linkPreviews,
        videoPreviews = videoPreviews,
        permissions = permissions,
        subscriptionToken = subscriptionToken,
        articleId = data?.article?.id
    )
}
