package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The downloads widget of a widget layout (key "downloads" and the like).
 */
@Keep
data class DownloadsWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: DownloadsWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * The settings of the downloads widget, as the server sends them.
 */
@Keep
class DownloadsWidgetSettingsResponse(
    _hideMobile: Boolean? = null,
    val _files: List<WidgetAppResponse>? = null,
    val _title: String? = null,
) : WidgetSettingsResponse(_hideMobile)
