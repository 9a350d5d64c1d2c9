package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The kind of event a push payload reports.
 */
@Keep
enum class EventType {
    CHAT_MESSAGE_CREATED,
    BLOG_ARTICLE_PUBLISHED
}
