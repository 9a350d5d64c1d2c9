package app.subscriptions

import com.quaranix.messenger.android.io.model.receive.WidgetResponse

/**
 * Shared singleton placeholder with blank fields, order 0 and no data.
 */
object EmptyWidgetResponse : WidgetResponse(
    id = "",
    sequence = "",
    type = "",
    order = 0,
    settings = EmptyWidgetSettingsResponse,
    data = null
)
