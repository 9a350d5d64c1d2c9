package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A single wiki article widget of a widget layout (key "wikiarticle" and the like).
 */
@Keep
data class WikiArticleWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: WikiArticleWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * The settings of a single wiki article widget, as the server sends them.
 */
@Keep
class WikiArticleWidgetSettingsResponse(
    _hideMobile: Boolean? = null,
    val _articleId: String? = null,
) : WidgetSettingsResponse(_hideMobile)
