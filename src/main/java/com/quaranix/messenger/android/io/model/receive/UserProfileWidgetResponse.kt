package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A user profile widget of a widget layout (key "userprofile" and the like).
 */
@Keep
data class UserProfileWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: UserProfileWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * The settings of a user profile widget, as the server sends them.
 */
@Keep
class UserProfileWidgetSettingsResponse(
    _hideMobile: Boolean? = null,
    val _selectedUser: String,
    val _showInfo: Boolean? = null,
) : WidgetSettingsResponse(_hideMobile)
