package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The latest files widget of a widget layout (key "latestfiles" and the like).
 */
@Keep
data class LatestFilesWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: LatestFilesWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * The settings of the latest files widget, as the server sends them.
 */
@Keep
class LatestFilesWidgetSettingsResponse(
    _hideMobile: Boolean? = null,
    val _app: WidgetAppResponse? = null,
    val _fileCount: Int = 0,
    val _title: String? = null,
) : WidgetSettingsResponse(_hideMobile)
