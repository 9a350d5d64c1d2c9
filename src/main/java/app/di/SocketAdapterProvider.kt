/*
 * Builds a SocketAdapter from eighteen JsonAdapters, each resolved by its own qualifier name. Each
 * name must be registered exactly as written, or creating the SocketAdapter fails.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import com.quaranix.messenger.android.io.adapter.SocketAdapter
import com.squareup.moshi.JsonAdapter

/**
 * The arguments are positional, so their order must match the constructor's parameter order. Koin
 * finds each adapter only by its class and name, and the generic type is erased at runtime. A
 * swapped name therefore still compiles and resolves. The mismatch only shows up later, when the
 * decoded object is used as the wrong type.
 */
val SocketAdapterProvider: Scope.(ParametersHolder) -> SocketAdapter = {
    SocketAdapter(
        get(JsonAdapter::class, named("JsonAdapterWebSocketResponse"), null),
        get(JsonAdapter::class, named("JsonAdapterWebSocketMessageCreatedResponse"), null),
        get(JsonAdapter::class, named("JsonAdapterWebSocketChannelStatusUpdatedResponse"), null),
        get(JsonAdapter::class, named("JsonAdapterWebSocketChannelUpdatedResponse"), null),
        get(JsonAdapter::class, named("JsonAdapterWebSocketChannelLeaveResponse"), null),
        get(JsonAdapter::class, named("JsonAdapterWebSocketPreviewStatusResponse"), null),
        get(JsonAdapter::class, named("JsonAdapterWebSocketCommentCreated"), null),
        get(JsonAdapter::class, named("JsonAdapterWebSocketCommentUpdated"), null),
        get(JsonAdapter::class, named("JsonAdapterWebSocketCommentDeleted"), null),
        get(JsonAdapter::class, named("JsonAdapterWebSocketCommentReported"), null),
        get(JsonAdapter::class, named("JsonAdapterWebSocketLikeResponse"), null),
        get(JsonAdapter::class, named("JsonAdapterWebSocketCommentLikeResponse"), null),
        get(JsonAdapter::class, named("JsonAdapterWebSocketTimelineItemUpdated"), null),
        get(JsonAdapter::class, named("JsonAdapterWebSocketTimelineItemDeleted"), null),
        get(JsonAdapter::class, named("JsonAdapterWebSocketTimelineItemReported"), null),
        get(JsonAdapter::class, named("JsonAdapterWebSocketNotificationRaised"), null),
        get(JsonAdapter::class, named("JsonAdapterWebSocketTimelineItemCreated"), null),
        get(JsonAdapter::class, named("JsonAdapterWebSocketFileLikeResponse"), null),
    )
}
