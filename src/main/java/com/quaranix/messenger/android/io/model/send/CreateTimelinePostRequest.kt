package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep

/**
 * A new timeline post.
 */
@Keep
data class CreateTimelinePostRequest(
    val type: String,
    val sendToEveryone: Boolean,
    val targetIds: List<String>,
    val data: TimelineMessageData,
    val attachments: List<SendMessageRequest.Attachment> = emptyList(),
    val webPreview: WebPreviewsRequest? = null
)
