package com.quaranix.messenger.android.io.model.receive

/** An app or a file that a widget's settings point at. */
data class WidgetAppResponse(
    val id: String,
    val senderId: String? = null,
    val name: String? = null,
    val title: String? = null
)
