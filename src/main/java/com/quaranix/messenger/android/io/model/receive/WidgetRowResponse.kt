package com.quaranix.messenger.android.io.model.receive

/** A row of a widget layout: its slots. */
data class WidgetRowResponse(
    val name: String?,
    val slots: List<WidgetSlotResponse>?
)
