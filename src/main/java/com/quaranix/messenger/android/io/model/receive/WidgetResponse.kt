package com.quaranix.messenger.android.io.model.receive

/**
 * One widget of a widget layout: which widget ([key], the polymorphic label), where ([slot],
 * [priority]) and its settings. Each key has its own subtype (see the Moshi set-up).
 */
abstract class WidgetResponse(
    open val id: String,
    open val key: String,
    open val slot: String,
    open val priority: Int,
    open val settings: WidgetSettingsResponse
)
