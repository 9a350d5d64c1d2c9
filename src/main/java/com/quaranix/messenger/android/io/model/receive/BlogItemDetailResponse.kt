/*
 * Holds the decoded JSON detail of a blog item and turns it into the app's News model through
 * toNewsItem. Moshi fills the constructor from JSON. The var fields for permissions, like count
 * and comment count can be reassigned after decoding, and toNewsItem copies whatever they hold
 * when it is called.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.persistence.data.NewsOriginalAuthor
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.model.News

/**
 * With the generated Moshi adapter, a key missing from the JSON takes the default shown here, so
 * an absent "published" leaves isPublished null.
 */
@JsonClass(generateAdapter = true)
@Keep
data class BlogItemDetailResponse(
    val id: String,
    @Json(name = "parentPublic")
    val isPublic: Boolean,
    @Json(name = "published")
    val isPublished: Boolean? = null,
    @Json(name = "subscriptionInfo")
    val subscriptionInfo: SubscriptionInfoResponse? = null,
    @Json(name = "_permissions")
    var permissionsResponse: PermissionsResponse? = null,
    val appId: String,
    val senderId: String,
    val created: Long,
    val modified: Long,
    val title: String,
    val typeName: String?,
    val teaserText: String? = null,
    val teaserImage: FileResponse? = null,
    val teaserImageWide: FileResponse? = null,
    val publishDate: Long? = null,
    val showTeaserWithText: Boolean? = null,
    val author: SenderItemResponse? = null,
    val originalAuthor: NewsOriginalAuthor? = null,
    val publishAsAuthor: Boolean? = false,
    val defaultLanguage: String? = null,
    val commentsEnabled: Boolean? = true,
    val commentsFrozen: Boolean? = false,
    val translations: Map<String, Any>? = null,

    var likeCountResponse: LikeCountResponse? = null,
    var commentCount: Int = 0
) {

    fun toNewsItem(): News {
        // Null booleans become false here: publishAsAuthor and isPublished map to true only when
        // they are exactly true. The sender type is always "pages". The image URLs stay null when
        // no file is present.
        return News(
            id = id,
            appId = appId,
            senderId = senderId,
            title = title,
            teaserText = teaserText,
            teaserImageUrl = teaserImage?.toDownloadUrl(),
            teaserImageWideUrl = teaserImageWide?.toDownloadUrl(),
            showTeaserWithText = showTeaserWithText,
            senderName = author?.displayName,
            senderType = "pages",
            typeName = typeName,
            created = null,
            updated = null,
            publishDate = publishDate,
            author = author,
            originalAuthor = originalAuthor,
            senderAvatarImageUrl = author?.imageUrls?.avatar,
            publishAsAuthor = publishAsAuthor == true,
            translations = translations?.entries?.map {
                // Only each translation's key is kept and the value is dropped, so {"de": x, "fr":
                // y} yields two entries keyed "de" and "fr". A null map gives null, and an empty
                // map gives an empty list.
                BlogArticleTranslationResponse(it.key)
            }?.toList(),
            defaultLanguage = defaultLanguage,
            published = isPublished == true,
            commentsEnabled = commentsEnabled,
            commentsFrozen = commentsFrozen,
            permissions = permissionsResponse,
            likeCountResponse = likeCountResponse,
            commentCount = commentCount,
            subscriptionToken = subscriptionInfo?.token
        )
    }

}
