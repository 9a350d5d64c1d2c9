/*
 * Models the JSON payloads that arrive over the messenger's WebSocket as one sealed hierarchy, so
 * each decoded message is exactly one of these classes. Each subclass passes a fixed
 * WebSocketEventType to the base constructor and most carry a nullable content payload. Moshi
 * generates the adapters for the data classes, and @Keep stops code shrinking from removing or
 * renaming them.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

/**
 * The type is fixed by each subclass's constructor call, so a message's event type follows from
 * the class it was decoded into.
 */
sealed class WebSocketResponse(val type: WebSocketEventType) : WebSocketBaseResponse() {

    /**
     * Target is a plain id and typeName pair and is not a WebSocketResponse.
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class Target(
        val id: String,
        val typeName: String
    )

    /**
     * Processing and Failed are singletons with no content.
     */
    @Keep
    object Processing : WebSocketResponse(WebSocketEventType.PROCESSING)

    @Keep
    object Failed : WebSocketResponse(WebSocketEventType.FAILED)

    /**
     * This holder only groups names; its nested data classes are still direct subclasses of the
     * sealed base, so an exhaustive when must cover them.
     */
    class TimelineLikeWebSocketResponse {

        /**
         * ItemCreated, LikeResponse and ItemShared all report NULL, so only the class tells them
         * apart.
         */
        @JsonClass(generateAdapter = true)
        @Keep
        data class ItemCreated(
            val content: WebSocketTimelineItemCreatedResponse?
        ) : WebSocketResponse(WebSocketEventType.NULL)

        @JsonClass(generateAdapter = true)
        @Keep
        data class ItemDeletedResponse(
            val content: String?
        ) : WebSocketResponse(WebSocketEventType.DELETED)

        @JsonClass(generateAdapter = true)
        @Keep
        data class ItemReportedResponse(
            val content: String? = null
        ) : WebSocketResponse(WebSocketEventType.REPORTED)

        @JsonClass(generateAdapter = true)
        @Keep
        data class UpdatedResponse(
            val content: WebSocketTimelineItemUpdatedResponse?
        ) : WebSocketResponse(WebSocketEventType.UPDATED)

        @JsonClass(generateAdapter = true)
        @Keep
        data class LikeResponse(
            val content: TimelineLikeResponse? = null
        ) : WebSocketResponse(WebSocketEventType.NULL)

        @JsonClass(generateAdapter = true)
        @Keep
        data class ItemShared(
            val content: String? = null
        ) : WebSocketResponse(WebSocketEventType.NULL)
    }

    class FileLikeWebSocketResponse {
        /**
         * This LikeResponse matches the timeline one in shape but is a distinct class, so handlers
         * matching one do not catch the other.
         */
        @JsonClass(generateAdapter = true)
        @Keep
        data class LikeResponse(
            val content: TimelineLikeResponse? = null
        ) : WebSocketResponse(WebSocketEventType.NULL)
    }

    class CommentLikeWebSocketResponse {
        @JsonClass(generateAdapter = true)
        @Keep
        data class LikeResponse(
            val content: TimelineLikeResponse? = null
        ) : WebSocketResponse(WebSocketEventType.NULL)
    }

    class CommentWebSocketResponse {

        /**
         * Created and Updated carry a CommentResponse, while Deleted and Reported carry only a
         * string.
         */
        @JsonClass(generateAdapter = true)
        @Keep
        data class Created(
            val content: CommentResponse? = null
        ) : WebSocketResponse(WebSocketEventType.CREATED)

        @JsonClass(generateAdapter = true)
        @Keep
        data class Updated(
            val content: CommentResponse? = null
        ) : WebSocketResponse(WebSocketEventType.UPDATED)

        @JsonClass(generateAdapter = true)
        @Keep
        data class Deleted(
            val content: String? = null
        ) : WebSocketResponse(WebSocketEventType.DELETED)

        @JsonClass(generateAdapter = true)
        @Keep
        data class Reported(
            val content: String? = null
        ) : WebSocketResponse(WebSocketEventType.REPORTED)
    }

}
