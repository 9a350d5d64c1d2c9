package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A teaser (slider) widget of a widget layout (key "teaser" and the like).
 */
@Keep
data class TeaserWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: TeaserWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * The settings of a teaser (slider) widget, as the server sends them.
 */
@Keep
class TeaserWidgetSettingsResponse(
    _hideMobile: Boolean? = null,
    val _format: String? = null,
    val _imageHeight: Int? = null,
    val _autoplayDelay: Int? = null,
    val slides: List<TeaserSlideResponse>? = null,
) : WidgetSettingsResponse(_hideMobile)
