package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A callout widget of a widget layout (key "callout" and the like).
 */
@Keep
data class CalloutWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: CalloutWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * The settings of a callout widget, as the server sends them.
 */
@Keep
class CalloutWidgetSettingsResponse(
    _hideMobile: Boolean? = null,
    val md_text: String? = null,
    val _callout: WidgetCallOutClassResponse,
) : WidgetSettingsResponse(_hideMobile)
