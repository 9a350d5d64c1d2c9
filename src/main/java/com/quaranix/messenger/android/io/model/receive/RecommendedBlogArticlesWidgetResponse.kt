package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The suggested blog articles widget of a widget layout (key "recommendedblogarticles" and the like).
 */
@Keep
data class RecommendedBlogArticlesWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: RecommendedBlogArticlesWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * The settings of the suggested blog articles widget, as the server sends them.
 */
@Keep
class RecommendedBlogArticlesWidgetSettingsResponse(
    _hideMobile: Boolean? = null,
    val _articleCount: Int? = null,
    val _showTeaserImage: Boolean? = null,
    val _showTeaserText: Boolean? = null,
    val _layout: String? = null,
    val _title: String? = null,
) : WidgetSettingsResponse(_hideMobile)
