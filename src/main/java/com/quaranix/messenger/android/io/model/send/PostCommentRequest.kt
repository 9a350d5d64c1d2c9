package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep

/**
 * A new comment on a target; [parentId] is the parent comment for an answer.
 */
@Keep
data class PostCommentRequest(
    val targetId: String,
    val authorId: String,
    val parentId: String,
    val targetType: String,
    val attachments: List<SendMessageRequest.Attachment> = emptyList(),
    /** The comment's text. */
    val message: String? = null
)
