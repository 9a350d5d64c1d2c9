package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.persistence.data.Bookmark

/**
 * The bookmarks widget of a widget layout (key "bookmarking" and the like).
 */
@Keep
data class BookmarkingWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: BookmarkingWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * The settings of the bookmarks widget, as the server sends them.
 */
@Keep
class BookmarkingWidgetSettingsResponse(
    _hideMobile: Boolean? = null,
    val _title: String? = null,
    val _bookmarks: List<Bookmark> = emptyList(),
) : WidgetSettingsResponse(_hideMobile)
