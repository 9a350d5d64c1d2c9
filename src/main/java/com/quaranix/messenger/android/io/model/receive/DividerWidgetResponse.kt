package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A divider widget of a widget layout (key "divider" and the like).
 */
@Keep
data class DividerWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: DividerWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * The settings of a divider widget, as the server sends them.
 */
@Keep
class DividerWidgetSettingsResponse(
    _hideMobile: Boolean? = null,
    val text: String? = null,
) : WidgetSettingsResponse(_hideMobile)
