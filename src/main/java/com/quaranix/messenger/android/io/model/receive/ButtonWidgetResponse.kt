package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A button widget of a widget layout (key "button" and the like).
 */
@Keep
data class ButtonWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: ButtonWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * The settings of a button widget, as the server sends them.
 */
@Keep
class ButtonWidgetSettingsResponse(
    _hideMobile: Boolean? = null,
    val text: String? = null,
    val _url: String? = null,
    val _button: WidgetButtonClassResponse,
) : WidgetSettingsResponse(_hideMobile)
