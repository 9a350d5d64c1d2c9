package app.model

import com.quaranix.messenger.android.io.persistence.data.WidgetKey
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings

/**
 * Data class, so equality and hashing compare every field, including key and settings.
 */
data class Widget(
  @JvmField
  val id: String,
  @JvmField
  val parentId: String,
  @JvmField
  val parentType: String,
  @JvmField
  val key: WidgetKey,
  @JvmField
  val slot: String,
  @JvmField
  val priority: Int,
  @JvmField
  val settings: WidgetSettings,
)
