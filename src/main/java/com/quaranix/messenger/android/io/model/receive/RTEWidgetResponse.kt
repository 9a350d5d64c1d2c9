package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A rich text widget of a widget layout (key "rte" and the like).
 */
@Keep
data class RTEWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: RTEWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * The settings of a rich text widget, as the server sends them.
 */
@Keep
class RTEWidgetSettingsResponse(
    _hideMobile: Boolean? = null,
    val html_content: String? = null,
) : WidgetSettingsResponse(_hideMobile)
