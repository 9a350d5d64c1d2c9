package app.di

import com.quaranix.messenger.android.io.adapter.SocketAdapter
import com.squareup.moshi.JsonAdapter

/**
 * The eighteen adapters are passed by position and told apart only by their name strings. The
 * compiler cannot distinguish them, so swapping two lines still compiles. Their order must follow
 * SocketAdapter's constructor parameters, and each name must match the parameter in the same
 * position.
 */
val SocketAdapterProvider: xn.b_2.(un.a_2) -> Any? = {
    SocketAdapter(
        c(JsonAdapter::class, wc.a_2.e("JsonAdapterWebSocketResponse"), null),
        c(JsonAdapter::class, wc.a_2.e("JsonAdapterWebSocketMessageCreatedResponse"), null),
        c(JsonAdapter::class, wc.a_2.e("JsonAdapterWebSocketChannelStatusUpdatedResponse"), null),
        c(JsonAdapter::class, wc.a_2.e("JsonAdapterWebSocketChannelUpdatedResponse"), null),
        c(JsonAdapter::class, wc.a_2.e("JsonAdapterWebSocketChannelLeaveResponse"), null),
        c(JsonAdapter::class, wc.a_2.e("JsonAdapterWebSocketPreviewStatusResponse"), null),
        c(JsonAdapter::class, wc.a_2.e("JsonAdapterWebSocketCommentCreated"), null),
        c(JsonAdapter::class, wc.a_2.e("JsonAdapterWebSocketCommentUpdated"), null),
        c(JsonAdapter::class, wc.a_2.e("JsonAdapterWebSocketCommentDeleted"), null),
        c(JsonAdapter::class, wc.a_2.e("JsonAdapterWebSocketCommentReported"), null),
        c(JsonAdapter::class, wc.a_2.e("JsonAdapterWebSocketLikeResponse"), null),
        c(JsonAdapter::class, wc.a_2.e("JsonAdapterWebSocketCommentLikeResponse"), null),
        c(JsonAdapter::class, wc.a_2.e("JsonAdapterWebSocketTimelineItemUpdated"), null),
        c(JsonAdapter::class, wc.a_2.e("JsonAdapterWebSocketTimelineItemDeleted"), null),
        c(JsonAdapter::class, wc.a_2.e("JsonAdapterWebSocketTimelineItemReported"), null),
        c(JsonAdapter::class, wc.a_2.e("JsonAdapterWebSocketNotificationRaised"), null),
        c(JsonAdapter::class, wc.a_2.e("JsonAdapterWebSocketTimelineItemCreated"), null),
        c(JsonAdapter::class, wc.a_2.e("JsonAdapterWebSocketFileLikeResponse"), null),
    )
}
