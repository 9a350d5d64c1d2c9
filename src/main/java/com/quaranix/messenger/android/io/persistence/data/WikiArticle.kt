package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse

/** A row of the `wiki_article` table: one article of a wiki app. */
data class WikiArticle(
    @JvmField val id: String,
    @JvmField val appId: String? = null,
    @JvmField val senderId: String? = null,
    @JvmField val title: String? = null,
    @JvmField val typeName: String? = null,
    @JvmField val author: SenderItemResponse? = null,
    @JvmField val permissions: PermissionsResponse? = null,
    @JvmField val revisionNumber: Int? = null,
    @JvmField val likeCountResponse: LikeCountResponse? = null,
    @JvmField val commentCount: Int = 0,
    @JvmField val subscribedForNotifications: Boolean = false,
    @JvmField val subscriptionToken: String? = null
)
