package app.widget.ui

import app.features.UiModel
import com.quaranix.messenger.android.io.persistence.data.WidgetKey
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings

// parentId, slot and index are accepted (and null-checked) but not kept.
class WidgetEntry(
    val id: String,
    parentId: String,
    val key: WidgetKey,
    slot: String,
    index: Int,
    val settings: WidgetSettings,
    val uiModel: WidgetUiModel?
) : UiModel
