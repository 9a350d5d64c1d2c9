package app.channel.store

import app.model.News
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse

/** A news article as an item of the news lists. */
data class NewsItem(@JvmField val news: News) : NewsItemBase(news) {
    override fun content(): String = news.id

    /** The article's comment count, as the list compares it. */
    data class CommentCountResponse(val commentCount: Int)

    val senderId: String? get() = news.senderId
    val appId: String? get() = news.appId
    val permissions: PermissionsResponse? get() = news.permissions
    val commentsEnabled: Boolean? get() = news.commentsEnabled
    val likeCountResponse: LikeCountResponse? get() = news.likeCountResponse
    val commentCountResponse: CommentCountResponse get() = CommentCountResponse(news.commentCount)

    /** Comments shown under the item in the list; the feed stores none for news articles. */
    val focusedComments: List<Any> get() = emptyList()
}
