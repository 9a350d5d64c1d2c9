package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * An image widget of a widget layout (key "image" and the like).
 */
@Keep
data class ImageWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: ImageWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * The settings of an image widget, as the server sends them.
 */
@Keep
class ImageWidgetSettingsResponse(
    _hideMobile: Boolean? = null,
    val _image: WidgetImageResponse? = null,
    val _url: String? = null,
    val _linkTarget: Boolean? = null,
) : WidgetSettingsResponse(_hideMobile)
