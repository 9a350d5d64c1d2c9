package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import com.quaranix.messenger.android.io.adapter.SocketAdapter
import com.squareup.moshi.JsonAdapter

/**
 * The eighteen adapters are passed by position and told apart only by their name strings. The
 * compiler cannot distinguish them, so swapping two lines still compiles. Their order must follow
 * SocketAdapter's constructor parameters, and each name must match the parameter in the same
 * position.
 */
val SocketAdapterProvider: Scope.(ParametersHolder) -> Any? = {
    SocketAdapter(
        c(JsonAdapter::class, named("JsonAdapterWebSocketResponse"), null),
        c(JsonAdapter::class, named("JsonAdapterWebSocketMessageCreatedResponse"), null),
        c(JsonAdapter::class, named("JsonAdapterWebSocketChannelStatusUpdatedResponse"), null),
        c(JsonAdapter::class, named("JsonAdapterWebSocketChannelUpdatedResponse"), null),
        c(JsonAdapter::class, named("JsonAdapterWebSocketChannelLeaveResponse"), null),
        c(JsonAdapter::class, named("JsonAdapterWebSocketPreviewStatusResponse"), null),
        c(JsonAdapter::class, named("JsonAdapterWebSocketCommentCreated"), null),
        c(JsonAdapter::class, named("JsonAdapterWebSocketCommentUpdated"), null),
        c(JsonAdapter::class, named("JsonAdapterWebSocketCommentDeleted"), null),
        c(JsonAdapter::class, named("JsonAdapterWebSocketCommentReported"), null),
        c(JsonAdapter::class, named("JsonAdapterWebSocketLikeResponse"), null),
        c(JsonAdapter::class, named("JsonAdapterWebSocketCommentLikeResponse"), null),
        c(JsonAdapter::class, named("JsonAdapterWebSocketTimelineItemUpdated"), null),
        c(JsonAdapter::class, named("JsonAdapterWebSocketTimelineItemDeleted"), null),
        c(JsonAdapter::class, named("JsonAdapterWebSocketTimelineItemReported"), null),
        c(JsonAdapter::class, named("JsonAdapterWebSocketNotificationRaised"), null),
        c(JsonAdapter::class, named("JsonAdapterWebSocketTimelineItemCreated"), null),
        c(JsonAdapter::class, named("JsonAdapterWebSocketFileLikeResponse"), null),
    )
}
