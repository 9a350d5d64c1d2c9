package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.Json
import androidx.annotation.Keep

/**
 * A wiki article; its fields are those of the stored WikiArticle.
 */
@Keep
data class WikiArticleResponse(
    val id: String,
    val appId: String? = null,
    val senderId: String? = null,
    val title: String? = null,
    val typeName: String? = null,
    val author: SenderItemResponse? = null,
    @Json(name = "_permissions")
    val permissions: PermissionsResponse? = null,
    val revisionNumber: Int? = null,
    val subscriptionToken: String? = null,
    val defaultLanguage: String? = null,
    val modified: Long? = null,
    val translations: List<WikiArticleTranslationResponse>? = null,
    /** The article's likes, merged in after the article list is loaded. */
    var likeCountResponse: LikeCountResponse? = null,
    /** The article's comment count, merged in from the comments' total after the list is loaded. */
    var commentCount: Int = 0,
    /** How many sub-articles the article has. */
    val wikiArticles: Long? = null
)
