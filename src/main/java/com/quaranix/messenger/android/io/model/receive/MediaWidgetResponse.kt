package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A media (album) widget of a widget layout (key "media" and the like).
 */
@Keep
data class MediaWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: MediaWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * The settings of a media (album) widget, as the server sends them.
 */
@Keep
class MediaWidgetSettingsResponse(
    _hideMobile: Boolean? = null,
    val album: WidgetMediaAlbumResponse,
    val _media: List<WidgetMediaFileResponse> = emptyList(),
) : WidgetSettingsResponse(_hideMobile)
