package app.subscriptions

import com.quaranix.messenger.android.io.model.receive.WidgetSettingsResponse

/**
 * Shared default settings: unread badge shown, cover setting left null.
 */
object EmptyWidgetSettingsResponse : WidgetSettingsResponse(
    showUnreadBadge = true,
    showAsCover = null
)
