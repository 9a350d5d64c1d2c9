/*
 * Holds one comment as decoded from JSON and converts it into the Comment stored in the database.
 * The conversion flattens the target into its id and type name and keeps only the author's id. It
 * takes the subscription token from subscriptionInfo when that and its token are non-null, and
 * otherwise the top-level token.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.persistence.data.Comment
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Keep stops shrinking from removing the class, and the generated adapter maps the JSON key
 * _permissions onto permissions.
 */
@Keep
@JsonClass(generateAdapter = true)
data class CommentResponse(
    val id: String,
    val author: SenderItemResponse? = null,
    val created: Long,
    val modified: Long,
    val message: String?,
    val edited: Boolean?,
    val reportThresholdExceeded: Boolean? = false,
    val attachments: List<AttachmentResponse>? = null,
    @Json(name = "_permissions")
    val permissions: PermissionsResponse? = null,
    var likeCountResponse: LikeCountResponse? = null,
    var subCommentCount: Int? = 0,
    val target: CommentTargetResponse,
    val subscriptionInfo: SubscriptionInfoResponse? = null,
    val token: String? = null
) : Serializable {

    /**
     * converts to object able to be written to DB
     */
    fun toComment(): Comment = Comment(
        id = id,
        targetId = target.id,
        targetTypeName = target.typeName,
        senderId = author?.id,
        created = created,
        modified = modified,
        message = message,
        edited = edited,
        isReported = reportThresholdExceeded,
        permissions = permissions,
        subCommentCount = subCommentCount,
        likeCountResponse = likeCountResponse,
        subscriptionToken = subscriptionInfo?.token ?: token
    )
}
