/*
 * Carries one blog article shown in a widget, with its sender, dates, teaser data and three
 * navigation targets.
 */
package app.model

import com.quaranix.messenger.android.io.persistence.data.ArticleTarget

data class LatestBlogArticle(
        val articleId: String,
        val widgetId: String,
        val title: String,
        val senderName: String,
        val publishDate: Long?,
        val modified: Long?,
        val teaserImageWideFileId: String?,
        val teaserImageWideSenderId: String?,
        val appDisplayname: String?,
        val articleTarget: ArticleTarget,
        val appTarget: ArticleTarget,
        val senderTarget: ArticleTarget,
        val teaserText: String?
) {
        /**
         * Builds a relative path from the sender and file ids; a null id is inserted as the text
         * null.
         */
        fun getTeaserImageWideUrl() = "/web/senders/${teaserImageWideSenderId}/documents/${teaserImageWideFileId}?type=L"
}
