/*
 * Holds one blog article as a news item in serializable form, with a default for every field so it
 * can be built from partial data. As a CommentTarget it answers with its own id, the BLOG_ARTICLE
 * type, the blog-article like topic and its subscription token. Equality, hashing and the string
 * form are written by hand over all thirty constructor fields. This includes the four mutable
 * ones, so a like or comment update changes both equality and the hash code.
 */
package app.model

import app.news.CommentTarget
import com.quaranix.messenger.android.io.model.receive.BlogArticleTranslationResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.network.WebSocketService
import com.quaranix.messenger.android.io.persistence.data.NewsOriginalAuthor
import java.io.Serializable

/**
 * This is not a data class: a field added to the constructor is ignored by equals, hashCode and
 * toString until it is also added to each of them by hand.
 */
class News(
        override val id: String = "",
        @JvmField
        val appId: String? = null,
        override val senderId: String? = null,
        @JvmField
        val title: String? = null,
        @JvmField
        val teaserText: String? = null,
        @JvmField
        val teaserImageUrl: String? = null,
        @JvmField
        val teaserImageWideUrl: String? = null,
        @JvmField
        val showTeaserWithText: Boolean? = null,
        @JvmField
        val senderName: String? = null,
        @JvmField
        val senderType: String? = null,
        @JvmField
        val typeName: String? = null,
        @JvmField
        val created: Long? = null,
        @JvmField
        val updated: Long? = null,
        @JvmField
        val publishDate: Long? = null,
        @JvmField
        val author: SenderItemResponse? = null,
        @JvmField
        val originalAuthor: NewsOriginalAuthor? = null,
        @JvmField
        val senderAvatarImageUrl: String? = null,
        @JvmField
        val publishAsAuthor:  Boolean = false,
        @JvmField
        val translations: List<BlogArticleTranslationResponse>? = emptyList(),
        @JvmField
        val defaultLanguage: String? = null,
        @JvmField
        val published: Boolean = false,
        @JvmField
        val commentsEnabled: Boolean? = true,
        @JvmField
        val commentsFrozen: Boolean? = false,
        override var permissions: PermissionsResponse? = null,
        @JvmField
        var likeCountResponse: LikeCountResponse? = null,
        @JvmField
        var commentCount: Int = 0,
        @JvmField
        val subscriptionToken: String? = null,
        @JvmField
        val personalFeedItem:  Boolean = true,
        override var subscribedForNotifications: Boolean = false,
        @JvmField
        val usedLanguage: String? = null,
        ) : Serializable, CommentTarget {

    /** When the article was published, as the news list compares it. */
    val publicationDate: Long? get() = publishDate

    /** Whether the article was changed after it was published: updated later than publishDate. */
    val edited: Boolean? get() = if (updated == null || publishDate == null) null else updated > publishDate

    // The comment target is the article itself, so its id is used unchanged and its target type is
    // always BLOG_ARTICLE.
    override val realTargetId: String
        get() = id

    override val targetType: TargetTypeEnum
        get() = TargetTypeEnum.BLOG_ARTICLE

    // Like updates for every News instance go to the same topic, whatever its sender or type name.
    override fun subscriptionDestination(): WebSocketService.Topic {
        return WebSocketService.Topic.LikeBlogArticleTopic;
    }

    // This is the token given at construction, and null when none was supplied.
    override val commentSubscriptionToken: String?
        get() = subscriptionToken

    // Every constructor field is compared, mutable ones included. Two copies of the same article
    // with commentCount 3 and 4 are therefore not equal, even though their ids match.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // News is final, so this check only admits other News objects.
        if (other !is News) return false
        if (id != other.id) return false
        if (appId != other.appId) return false
        if (senderId != other.senderId) return false
        if (title != other.title) return false
        if (teaserText != other.teaserText) return false
        if (teaserImageUrl != other.teaserImageUrl) return false
        if (teaserImageWideUrl != other.teaserImageWideUrl) return false
        if (showTeaserWithText != other.showTeaserWithText) return false
        if (senderName != other.senderName) return false
        if (senderType != other.senderType) return false
        if (typeName != other.typeName) return false
        if (created != other.created) return false
        if (updated != other.updated) return false
        if (publishDate != other.publishDate) return false
        if (author != other.author) return false
        if (originalAuthor != other.originalAuthor) return false
        if (senderAvatarImageUrl != other.senderAvatarImageUrl) return false
        if (publishAsAuthor != other.publishAsAuthor) return false
        if (translations != other.translations) return false
        if (defaultLanguage != other.defaultLanguage) return false
        if (published != other.published) return false
        if (commentsEnabled != other.commentsEnabled) return false
        if (commentsFrozen != other.commentsFrozen) return false
        if (permissions != other.permissions) return false
        if (likeCountResponse != other.likeCountResponse) return false
        if (commentCount != other.commentCount) return false
        if (subscriptionToken != other.subscriptionToken) return false
        if (personalFeedItem != other.personalFeedItem) return false
        if (subscribedForNotifications != other.subscribedForNotifications) return false
        if (usedLanguage != other.usedLanguage) return false
        return true
    }

    // Fields are folded in the same order as in equals, each step multiplying by 31, with null
    // adding 0. Int arithmetic wraps around silently. Example: two objects that differ only in
    // published differ by 31^9 after wrapping, because nine fields are folded after it.
    override fun hashCode(): Int {
        // id is non-null, so its hash is taken directly and the fold starts from it.
        var result = id.hashCode()
        result = 31 * result + (appId?.hashCode() ?: 0)
        result = 31 * result + (senderId?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (teaserText?.hashCode() ?: 0)
        result = 31 * result + (teaserImageUrl?.hashCode() ?: 0)
        result = 31 * result + (teaserImageWideUrl?.hashCode() ?: 0)
        result = 31 * result + (showTeaserWithText?.hashCode() ?: 0)
        result = 31 * result + (senderName?.hashCode() ?: 0)
        result = 31 * result + (senderType?.hashCode() ?: 0)
        result = 31 * result + (typeName?.hashCode() ?: 0)
        result = 31 * result + (created?.hashCode() ?: 0)
        result = 31 * result + (updated?.hashCode() ?: 0)
        result = 31 * result + (publishDate?.hashCode() ?: 0)
        result = 31 * result + (author?.hashCode() ?: 0)
        result = 31 * result + (originalAuthor?.hashCode() ?: 0)
        result = 31 * result + (senderAvatarImageUrl?.hashCode() ?: 0)
        // The non-null Booleans add 1 or 0 here. The nullable ones, such as showTeaserWithText, go
        // through Boolean.hashCode instead and add 1231 or 1237.
        result = 31 * result + (if (publishAsAuthor) 1 else 0)
        result = 31 * result + (translations?.hashCode() ?: 0)
        result = 31 * result + (defaultLanguage?.hashCode() ?: 0)
        result = 31 * result + (if (published) 1 else 0)
        result = 31 * result + (commentsEnabled?.hashCode() ?: 0)
        result = 31 * result + (commentsFrozen?.hashCode() ?: 0)
        result = 31 * result + (permissions?.hashCode() ?: 0)
        result = 31 * result + (likeCountResponse?.hashCode() ?: 0)
        // commentCount is added as its own Int value, so incrementing it changes the hash. An
        // instance stored in a hashed set can no longer be found after its count changes.
        result = 31 * result + commentCount
        result = 31 * result + (subscriptionToken?.hashCode() ?: 0)
        result = 31 * result + (if (personalFeedItem) 1 else 0)
        result = 31 * result + (if (subscribedForNotifications) 1 else 0)
        result = 31 * result + (usedLanguage?.hashCode() ?: 0)
        return result
    }

    // Every field is printed by name, and nested responses print through their own toString.
    override fun toString(): String {
        return "News(id=$id, appId=$appId, senderId=$senderId, title=$title, teaserText=$teaserText, teaserImageUrl=$teaserImageUrl, teaserImageWideUrl=$teaserImageWideUrl, showTeaserWithText=$showTeaserWithText, senderName=$senderName, senderType=$senderType, typeName=$typeName, created=$created, updated=$updated, publishDate=$publishDate, author=$author, originalAuthor=$originalAuthor, senderAvatarImageUrl=$senderAvatarImageUrl, publishAsAuthor=$publishAsAuthor, translations=$translations, defaultLanguage=$defaultLanguage, published=$published, commentsEnabled=$commentsEnabled, commentsFrozen=$commentsFrozen, permissions=$permissions, likeCountResponse=$likeCountResponse, commentCount=$commentCount, subscriptionToken=$subscriptionToken, personalFeedItem=$personalFeedItem, subscribedForNotifications=$subscribedForNotifications, usedLanguage=$usedLanguage)"
    }

    companion object {
        // Placeholder instance with empty texts and zero timestamps
        private val defaultInstance: Lazy<News> = lazy {
            // Built once on the first read of `default`. Fields not named here keep their
            // constructor defaults: published false, personalFeedItem true, commentCount 0,
            // permissions null.
            News(
                id = "",
                appId = "",
                senderId = "",
                title = "",
                teaserText = "",
                teaserImageUrl = "",
                teaserImageWideUrl = "",
                showTeaserWithText = true,
                senderName = "",
                senderType = "",
                typeName = "",
                created = 0L,
                updated = 0L,
                publishDate = 0L
            )
        }
        /**
         * Every caller gets the same shared instance. Its var fields are mutable, so a change made
         * through one caller is seen by all later readers of `default`.
         */
        val default: News get() = defaultInstance.value
    }

}
