package com.quaranix.messenger.android.io.model.receive

/** The album a media widget shows. */
data class WidgetMediaAlbumResponse(
    val title: String? = null,
    val description: String? = null,
    val location: String? = null
)
