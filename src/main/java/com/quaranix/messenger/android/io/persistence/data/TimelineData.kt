package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse

/** The payload of a timeline item: its text and the article, page, community or event it shares. */
data class TimelineData(
    @JvmField val text: String? = null,
    @JvmField val path: String? = null,
    @JvmField val author: SenderItemResponse? = null,
    @JvmField val article: ArticleTimelineData? = null,
    @JvmField val page: TimelinePage? = null,
    @JvmField val communityPage: TimelinePage? = null,
    @JvmField val sharedPage: TimelinePage? = null,
    @JvmField val community: TimelinePage? = null,
    @JvmField val event: SharedEventData? = null,
    @JvmField val sharedEvent: SharedEventData? = null
) {
    /** The article a blog or wiki item shows, under the name the interactor reads. */
    val articleData: ArticleTimelineData? get() = article
}

/** A page or community as a timeline item shares it. */
data class TimelinePage(
    @JvmField val id: String? = null,
    @JvmField val displayName: String? = null,
    @JvmField val description: String? = null,
    @JvmField val imageUrls: ImageUrls? = null,
    @JvmField val subscribersCount: Int? = null,
    @JvmField val isPublic: Boolean? = null,
    @JvmField val articleTarget: ArticleTarget? = null
)

/** An event as a timeline item shares it. */
data class SharedEventData(
    @JvmField val id: String? = null,
    @JvmField val title: String? = null,
    @JvmField val location: String? = null,
    /** When the event starts, as the server writes it ("yyyy-MM-dd'T'HH:mm:ss"). */
    @JvmField val date: String? = null,
    @JvmField val startDate: String? = null,
    @JvmField val endDate: String? = null,
    @JvmField val allDay: Boolean? = null,
    @JvmField val imageUrls: ImageUrls? = null,
    @JvmField val articleTarget: ArticleTarget? = null
) {
    /** The event's images, under the name the details screen reads them by. */
    val images: ImageUrls? get() = imageUrls
}
