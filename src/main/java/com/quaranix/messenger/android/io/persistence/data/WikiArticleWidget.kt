package com.quaranix.messenger.android.io.persistence.data

/** A row of the `wiki_article_widget` table: one wiki article shown in a homepage widget. */
data class WikiArticleWidget(
    @JvmField val id: String,
    @JvmField val widgetId: String,
    @JvmField val title: String?,
    @JvmField val senderName: String?,
    @JvmField val profileId: String?,
    @JvmField val updated: Long?,
    /** The article's web link; its /apps/wiki/<id> part names the article's wiki app. */
    @JvmField val href: String? = null
) {
    /** The article's id, under the name the widget list reads it by. */
    val articleId: String get() = id
}
