package com.quaranix.messenger.android.io.persistence.data

import app.news.CommentTarget
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.network.WebSocketService
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse

/** A row of the `wiki_article` table: one article of a wiki app. */
data class WikiArticle(
    override val id: String,
    @JvmField val appId: String? = null,
    override val senderId: String? = null,
    @JvmField val title: String? = null,
    @JvmField val typeName: String? = null,
    @JvmField val author: SenderItemResponse? = null,
    override val permissions: PermissionsResponse? = null,
    @JvmField val revisionNumber: Int? = null,
    @JvmField val likeCountResponse: LikeCountResponse? = null,
    @JvmField val commentCount: Int = 0,
    override val subscribedForNotifications: Boolean = false,
    @JvmField val subscriptionToken: String? = null,
    /** The language the article was written in. */
    @JvmField val defaultLanguage: String? = null,
    /** When the article was last changed. */
    @JvmField val modified: Long? = null,
    /** The languages the article is written in. */
    @JvmField val translations: List<com.quaranix.messenger.android.io.model.receive.WikiArticleTranslationResponse>? = null,
    /** How many sub-articles the article has. */
    @JvmField val wikiArticles: Long? = null
) : CommentTarget {
    override val targetType: TargetTypeEnum get() = TargetTypeEnum.WIKI_ARTICLE

    override val realTargetId: String get() = id

    override val commentSubscriptionToken: String? get() = subscriptionToken

    override fun subscriptionDestination(): WebSocketService.Topic = WebSocketService.Topic.LikeWikiArticleTopic
}
