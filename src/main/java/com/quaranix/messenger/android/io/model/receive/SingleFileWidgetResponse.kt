package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A single file widget of a widget layout (key "singlefile" and the like).
 */
@Keep
data class SingleFileWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: SingleFileWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * The settings of a single file widget, as the server sends them.
 */
@Keep
class SingleFileWidgetSettingsResponse(
    _hideMobile: Boolean? = null,
    val _hideDate: Boolean? = null,
    val _hideSender: Boolean? = null,
    val _hidePreview: Boolean? = null,
    val _hideDownload: Boolean? = null,
    val _fileId: String,
    val _senderId: String,
    val title: String? = null,
) : WidgetSettingsResponse(_hideMobile)
