package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A video widget of a widget layout (key "video" and the like).
 */
@Keep
data class VideoWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: VideoWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * The settings of a video widget, as the server sends them.
 */
@Keep
class VideoWidgetSettingsResponse(
    _hideMobile: Boolean? = null,
    val _url: String? = null,
    val title: String? = null,
    val description: String? = null,
) : WidgetSettingsResponse(_hideMobile)
