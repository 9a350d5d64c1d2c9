package app.subscriptions

import com.quaranix.messenger.android.io.model.receive.EmptyWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.WidgetResponse

/**
 * Shared singleton placeholder with blank fields and priority 0.
 */
object EmptyWidgetResponse : WidgetResponse(
    id = "",
    key = "",
    slot = "",
    priority = 0,
    settings = EmptyWidgetSettingsResponse
)
