package com.quaranix.messenger.android.io.model

/** The preview of a web link in an item or message. */
data class LinkPreviewResponse(
    val url: String? = null,
    val title: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val faviconUrl: String? = null,
    /** The preview image of a video link. */
    val thumbnailUrl: String? = null,
    val position: Int = 0
)
