/*
 * Styles a button widget's label from its settings: text, side margins, and a background and text
 * colour chosen by button type. Taps go through a debounced SwitchingClickListener that gets both
 * the settings and this holder. bind casts the settings to ButtonWidgetSettings, so it must only
 * be called for button entries.
 */
package app.home.widget

import androidx.core.content.ContextCompat
import app.chat.attachment.setDebouncedClickListener
import app.chat.attachment.setLinearLayoutMargins
import app.features.UrlNavigator
import app.home.notifications.SwitchingClickListener
import app.homepage.widgets.WidgetViewHolder
import app.ui.binding.WidgetButtonBinding
import app.widget.ui.WidgetEntry
import com.quaranix.messenger.android.io.persistence.data.ButtonType
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.reisser.engage.android.R

class ButtonWidgetViewHolder constructor(
  private val binding: WidgetButtonBinding,
  val urlNavigator: UrlNavigator,
  val domain: String,
  private val withPadding: Boolean
) : WidgetViewHolder(binding.root) {

  override fun bind(widget: WidgetEntry, position: Int) {
    val settings = widget.settings as WidgetSettings.ButtonWidgetSettings
    with(binding.label) {
      // The listener is set before the null-text check, so it is replaced on every bind, even when
      // the settings carry no text.
      setDebouncedClickListener(SwitchingClickListener(settings, this@ButtonWidgetViewHolder))
      // With null text nothing in this block runs, so the label's text, margins and styling stay
      // as they were before this bind.
      settings.text?.let {
        text = it
        // Both branches set all four margins, so a recycled label never keeps the other mode's
        // margins. The padded mode gives 16 on the left and right and nothing on the top or
        // bottom.
        if (withPadding) {
          setLinearLayoutMargins(16, 0, 16, 0)
        } else {
          setLinearLayoutMargins(0, 0, 0, 0)
        }

        // Every listed type gets white text except BTN_DEFAULT, which gets n600. Any type not
        // listed here keeps the background and colour from before.
        when (settings.buttonType) {
          ButtonType.BTN_PRIMARY -> {
            setBackgroundResource(R.drawable.button_widget_primary_background)
            setTextColor(ContextCompat.getColor(context, R.color.white))
          }
          ButtonType.BTN_INFO -> {
            setBackgroundResource(R.drawable.button_widget_info_background)
            setTextColor(ContextCompat.getColor(context, R.color.white))
          }
          ButtonType.BTN_SUCCESS -> {
            setBackgroundResource(R.drawable.button_widget_succes_background)
            setTextColor(ContextCompat.getColor(context, R.color.white))
          }
          ButtonType.BTN_WARNING -> {
            setBackgroundResource(R.drawable.button_widget_warning_background)
            setTextColor(ContextCompat.getColor(context, R.color.white))
          }
          ButtonType.BTN_DANGER -> {
            setBackgroundResource(R.drawable.button_widget_danger_background)
            setTextColor(ContextCompat.getColor(context, R.color.white))
          }
          ButtonType.BTN_DEFAULT -> {
            setBackgroundResource(R.drawable.button_widget_default_background)
            setTextColor(ContextCompat.getColor(context, R.color.n600))
          }
          else -> {
            // do nothing
          }
        }
      }
    }
  }

  companion object {
    /**
     * Constant 0 on the companion, for callers that need this holder's view type.
     */
    const val viewType = 0
  }
}
