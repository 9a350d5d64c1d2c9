/*
 * Holds one blog article as a widget lists it, and converts it for storage under the widget that
 * asked for it.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import app.model.LatestBlogArticle
import com.quaranix.messenger.android.io.persistence.data.ArticleTarget

/**
 * A blog article as a widget shows it.
 */
@Keep
data class LatestBlogArticleResponse(
    val id: String,
    val title: String = "",
    val senderName: String = "",
    val publishDate: Long? = null,
    val modified: Long? = null,
    val teaserImageWideFileId: String? = null,
    val teaserImageWideSenderId: String? = null,
    val appDisplayname: String? = null,
    val articleTarget: ArticleTarget? = null,
    val appTarget: ArticleTarget? = null,
    val senderTarget: ArticleTarget? = null,
    val teaserText: String? = null
) {
    /**
     * The widgetId argument is stored beside the article's id. A missing article, app or sender
     * target becomes ArticleTarget.EMPTY, so none of the three targets is stored as null, while
     * publishDate, modified and the teaser fields stay nullable.
     */
    fun toLatestBlogArticle(widgetId: String): LatestBlogArticle = LatestBlogArticle(
        id, widgetId, title, senderName, publishDate, modified, teaserImageWideFileId,
        teaserImageWideSenderId, appDisplayname, articleTarget ?: ArticleTarget.EMPTY,
        appTarget ?: ArticleTarget.EMPTY, senderTarget ?: ArticleTarget.EMPTY, teaserText
    )
}
