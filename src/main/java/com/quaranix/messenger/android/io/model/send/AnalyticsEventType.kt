/*
 * Lists the kinds of entity an analytics payload can name.
 */
package com.quaranix.messenger.android.io.model.send

enum class AnalyticsEventType {
    TIMELINE_ITEM, BLOG_ARTICLE, WIKI_ARTICLE, PAGE, WORKSPACE
}
