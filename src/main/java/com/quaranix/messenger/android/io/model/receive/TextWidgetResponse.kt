package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A markdown text widget of a widget layout (key "text" and the like).
 */
@Keep
data class TextWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: TextWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * The settings of a markdown text widget, as the server sends them.
 */
@Keep
class TextWidgetSettingsResponse(
    _hideMobile: Boolean? = null,
    val md_text: String? = null,
) : WidgetSettingsResponse(_hideMobile)
