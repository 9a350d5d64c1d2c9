package com.quaranix.messenger.android.io.model.receive


/**
 * Shared default settings of a widget the app does not know: hidden on mobile.
 */
object EmptyWidgetSettingsResponse : WidgetSettingsResponse(
    _hideMobile = true
)
