package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A single blog article widget of a widget layout (key "blogarticle" and the like).
 */
@Keep
data class BlogArticleWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: BlogArticleWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * The settings of a single blog article widget, as the server sends them.
 */
@Keep
class BlogArticleWidgetSettingsResponse(
    _hideMobile: Boolean? = null,
    val _articleId: String? = null,
) : WidgetSettingsResponse(_hideMobile)
