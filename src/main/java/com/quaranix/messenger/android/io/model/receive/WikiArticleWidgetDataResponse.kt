/*
 * Holds one wiki article as a widget's data, together with its conversion into a stored row.
 */
package com.quaranix.messenger.android.io.model.receive

import com.quaranix.messenger.android.io.persistence.data.WikiArticleWidget

/** A wiki article as a widget lists it. */
data class WikiArticleWidgetDataResponse(
    val id: String,
    val title: String? = null,
    val sender: SenderItemResponse? = null,
    val modified: Long? = null,
    val href: String? = null
) {
    /**
     * Passes the fields in constructor order. The sender is reduced to its displayName and id, and
     * both are null when sender is missing.
     */
    fun toWikiArticleWidget(widgetId: String): WikiArticleWidget =
        WikiArticleWidget(id, widgetId, title, sender?.displayName, sender?.id, modified, href)
}
