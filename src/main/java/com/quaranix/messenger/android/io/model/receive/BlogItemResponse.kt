/*
 * Holds a blog post as read from JSON by a Moshi-generated adapter and turns it into the app's
 * News model. The caller chooses the feed flag and supplies fallback sender name and avatar
 * values, which fill in only where the payload left those fields null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.persistence.data.NewsOriginalAuthor
import com.quaranix.messenger.android.io.persistence.data.TeaserImage
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.jvm.Transient
import r2.toUrl
import app.sync.UpdatableItem
import app.model.News

/**
 * Fields with defaults may be absent from the JSON, and "_permissions" is mapped onto permissions.
 * commentCount is marked transient, so it is not read from JSON and starts at 0; likeCountResponse
 * is also a var, so both can be changed after parsing.
 */
@JsonClass(generateAdapter = true)
@Keep
data class BlogItemResponse(
    val id: String,
    val appId: String,
    val senderId: String,
    val created: Long,
    val title: String,
    val teaserText: String,
    val modified: Long,
    val publishDate: Long?,
    val showTeaserWithText: Boolean,
    val senderName: String? = null,
    val typeName: String? = null,
    val published: Boolean,
    val teaserImageUrl: String? = null,
    val teaserImageWide: TeaserImage? = null,
    val teaserImageWideUrl: String? = null,
    val author: SenderItemResponse?,
    val originalAuthor: NewsOriginalAuthor? = null,
    val senderAvatarImageUrl: String? = null,
    val publishAsAuthor: Boolean = false,
    val commentsEnabled: Boolean? = true,
    val commentsFrozen: Boolean? = false,
    @Json(name = "_permissions") val permissions: PermissionsResponse? = null,
    var likeCountResponse: LikeCountResponse? = null,
    @Transient
    var commentCount: Int = 0,
    val displayName: String? = null,
    val defaultLanguage: String? = null,
    val usedLanguage: String? = null

) : UpdatableItem {

    /**
     * The ready teaserImageWideUrl string is used before converting teaserImageWide. For example,
     * if senderName is null and appName is "Blog", the News gets "Blog". senderType is always
     * "pages", modified becomes updated, and newsFeedItem becomes personalFeedItem.
     */
    fun toNewsItem(
        newsFeedItem: Boolean = true,
        appName: String? = null,
        senderAvatar: String? = null
    ) = News(
        id = id,
        appId = appId,
        senderId = senderId,
        title = title,
        teaserText = teaserText,
        teaserImageUrl = teaserImageUrl,
        teaserImageWideUrl = (teaserImageWideUrl ?: teaserImageWide?.toUrl()),
        showTeaserWithText = showTeaserWithText,
        senderName = senderName ?: appName,
        senderType = "pages",
        typeName = typeName,
        created = created,
        updated = modified,
        publishDate = publishDate,
        author = author,
        originalAuthor = originalAuthor,
        senderAvatarImageUrl = senderAvatarImageUrl ?: senderAvatar,
        publishAsAuthor = publishAsAuthor,
        defaultLanguage = defaultLanguage,
        usedLanguage = usedLanguage,
        published = published,
        commentsEnabled = commentsEnabled,
        commentsFrozen = commentsFrozen,
        permissions = permissions,
        likeCountResponse = likeCountResponse,
        commentCount = commentCount,
        personalFeedItem = newsFeedItem
    )

    /**
     * This ignores id and modified and always returns Long.MIN_VALUE, the smallest Long.
     */
    override val updatedId: Long
        get() = Long.MIN_VALUE
}
