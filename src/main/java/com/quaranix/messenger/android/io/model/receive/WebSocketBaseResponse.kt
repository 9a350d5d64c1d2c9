/*
 * Models the shared part of websocket event payloads. Subclasses add their own fields, and
 * EventType lists the known event names.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * Base of every websocket event payload: [event] names its kind (the names SocketAdapter reads).
 */
@Keep
open class WebSocketBaseResponse {
    /**
     * Mutable and nullable, so a payload without an event name still parses.
     */
    var event: String? = null

    /**
     * Each constant carries its wire string in value; for example, LIKE pairs with "like". The
     * constant names themselves differ from those strings.
     */
    enum class EventType(val value: String) {
        MESSAGE_CREATED("messageCreated"),
        CHANNEL_STATUS_UPDATED("channelStatusUpdated"),
        CHANNEL_UPDATED("channelUpdated"),
        CHANNEL_LEAVE("channelLeave"),
        PREVIEW_STATUS("previewStatus"),
        COMMENT_CREATED("commentCreated"),
        COMMENT_UPDATED("commentUpdated"),
        COMMENT_DELETED("commentDeleted"),
        COMMENT_REPORTED("commentReported"),
        LIKE("like"),
        COMMENT_LIKE("commentLike"),
        TIMELINE_ITEM_UPDATED("timelineItemUpdated"),
        TIMELINE_ITEM_DELETED("timelineItemDeleted"),
        TIMELINE_ITEM_REPORTED("timelineItemReported"),
        NOTIFICATION_RAISED("notificationRaised"),
        TIMELINE_ITEM_CREATED("timelineItemCreated"),
        FILE_LIKE("fileLike")
    }
}
