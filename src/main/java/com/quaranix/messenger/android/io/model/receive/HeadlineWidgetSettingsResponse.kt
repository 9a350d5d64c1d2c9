package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The settings of a headline widget, as the server sends them.
 */
@Keep
class HeadlineWidgetSettingsResponse(
    _hideMobile: Boolean? = null,
    val text: String? = null,
    val _headline: HeadlineResponse,
) : WidgetSettingsResponse(_hideMobile)
