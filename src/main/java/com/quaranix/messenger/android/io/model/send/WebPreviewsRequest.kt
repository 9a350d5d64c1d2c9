package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.model.LinkPreviewResponse

/**
 * The link previews sent with a new post.
 */
@Keep
data class WebPreviewsRequest(
    val links: List<LinkPreviewResponse> = emptyList()
)
