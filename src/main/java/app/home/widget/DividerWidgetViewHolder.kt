/*
 * Binds a divider row: the root's side margins follow withPadding, and the optional label is shown
 * or hidden. bind casts the settings to DividerWidgetSettings.
 */
package app.home.widget

import android.view.View
import app.chat.attachment.setLinearLayoutMargins
import app.homepage.widgets.WidgetViewHolder
import app.ui.binding.WidgetDividerBinding
import app.widget.ui.WidgetEntry
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings

class DividerWidgetViewHolder constructor(
  private val binding: WidgetDividerBinding,
  private val withPadding: Boolean
) : WidgetViewHolder(binding.root) {

  override fun bind(widget: WidgetEntry, position: Int) {
    val settings = widget.settings as WidgetSettings.DividerWidgetSettings
    // Both branches set all four margins, so a recycled row never keeps the margins of the other
    // mode.
    if (withPadding) {
      binding.root.setLinearLayoutMargins(16, 0, 16, 0)
    } else {
      binding.root.setLinearLayoutMargins(0, 0, 0, 0)
    }
    // The label is made visible only here; null text hides and clears it.
    settings.text?.let {
      binding.dividerText.visibility = View.VISIBLE
      binding.dividerText.text = it
    } ?: run {
      binding.dividerText.visibility = View.GONE
      binding.dividerText.text = null
    }
  }
}
