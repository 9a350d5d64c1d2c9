package com.quaranix.messenger.android.io.model.receive

/** The preview of a video linked in an item. */
data class VideoPreviewResponse(
    val url: String? = null,
    val title: String? = null,
    val position: Int = 0,
    val videoUrl: String? = null,
    val width: Int = 0,
    val height: Int = 0,
    val thumbnailUrl: String? = null,
    val description: String? = null,
    val type: String? = null,
    val id: String? = null
)
