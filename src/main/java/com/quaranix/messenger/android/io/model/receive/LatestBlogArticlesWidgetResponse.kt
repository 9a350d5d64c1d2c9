package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The latest blog articles widget of a widget layout (key "latestblogarticles" and the like).
 */
@Keep
data class LatestBlogArticlesWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: LatestBlogArticlesWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * The settings of the latest blog articles widget, as the server sends them.
 */
@Keep
class LatestBlogArticlesWidgetSettingsResponse(
    _hideMobile: Boolean? = null,
    val _app: List<AppIdResponse>? = null,
    val _articleCount: Int? = null,
    val _showTeaserImage: Boolean? = null,
    val _sourceSelection: String? = null,
    val _onlySubscribed: Boolean? = null,
    val _onlyAutoSubscribed: Boolean? = null,
    val _showTeaserText: Boolean? = null,
    val _title: String? = null,
    val _hashtagLabels: List<String>? = null,
) : WidgetSettingsResponse(_hideMobile)
