/*
 * Sealed base whose subclasses each supply a nullable _hideMobile flag.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

@Keep
sealed class WidgetSettingsResponse(
    val _hideMobile: Boolean?
)
