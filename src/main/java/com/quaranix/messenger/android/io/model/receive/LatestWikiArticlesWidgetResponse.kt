package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The latest wiki articles widget of a widget layout (key "latestwikiarticles" and the like).
 */
@Keep
data class LatestWikiArticlesWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: LatestWikiArticlesWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * The settings of the latest wiki articles widget, as the server sends them.
 */
@Keep
class LatestWikiArticlesWidgetSettingsResponse(
    _hideMobile: Boolean? = null,
    val _appId: String? = null,
    val _senderId: String? = null,
    val _title: String? = null,
    val _articleCount: Int? = null,
) : WidgetSettingsResponse(_hideMobile)
