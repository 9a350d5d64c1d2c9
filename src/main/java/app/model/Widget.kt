package app.model

import com.quaranix.messenger.android.io.persistence.data.WidgetKey
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings

/**
 * Data class, so equality and hashing compare every field, including key and settings.
 */
data class Widget(
  val id: String,
  val parentId: String,
  val parentType: String,
  val key: WidgetKey,
  val slot: String,
  val priority: Int,
  val settings: WidgetSettings,
)
