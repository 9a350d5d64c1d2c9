/*
 * Target kinds, each carrying a lowercase, hyphenated string value.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

@Keep
enum class TargetTypeEnum(val value: String)  {
    BLOG_ARTICLE("blog-article"),
    TIMELINE_ITEM("timeline-item"),
    WIKI_ARTICLE("wiki-article"),
    COMMENT("comment"),
    FILE("file"),
    USER("user");

    /**
     * The empty companion declares nothing, but it allows extension functions on
     * TargetTypeEnum.Companion.
     */
    companion object
}
