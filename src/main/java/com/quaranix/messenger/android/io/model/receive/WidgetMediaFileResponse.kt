package com.quaranix.messenger.android.io.model.receive

/** A file of a media widget's album: a document of a sender. */
data class WidgetMediaFileResponse(
    val id: String,
    val senderId: String,
    val name: String? = null,
    val contentType: String = "",
    val preview: Boolean? = null
)
