/*
 * Renders a callout widget: the settings text is parsed as Markdown, mention links are made
 * clickable, and the background and text colour follow the alert type. The holder also acts as the
 * TextResultCallback handed to linkifyMentions, so link results come back through onResult and go
 * to urlNavigator. bind casts the settings to CalloutWidgetSettings.
 */
package app.home.widget

import androidx.core.content.ContextCompat
import app.callbacks.TextResultCallback
import app.chat.attachment.linkifyMentions
import app.chat.attachment.setLinearLayoutMargins
import app.features.UrlNavigator
import app.homepage.widgets.WidgetViewHolder
import app.ui.binding.HomepageWidgetCalloutBinding
import app.widget.ui.WidgetEntry
import com.quaranix.messenger.android.io.persistence.data.CalloutAlertType
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.reisser.engage.android.R
import io.noties.markwon.Markwon

class CalloutWidgetViewHolder constructor(
  private val binding: HomepageWidgetCalloutBinding,
  private val markwon: Markwon,
  private val urlNavigator: UrlNavigator,
  private val withPadding: Boolean
) : WidgetViewHolder(binding.root), TextResultCallback {
  /**
   * Every URL reported through this callback is passed straight to navigateFromUrl, with no
   * filtering.
   */
  override fun onResult(url: String) {
    urlNavigator.navigateFromUrl(url)
  }

  override fun bind(widget: WidgetEntry, position: Int) {
    val settings = widget.settings as WidgetSettings.CalloutWidgetSettings
    with(binding.calloutText) {
      // Null text skips the whole block, leaving the text, margins and colours as they were before
      // this bind.
      settings.text?.let {
        if (withPadding) {
          setLinearLayoutMargins(16, 0, 16, 0)
        } else {
          setLinearLayoutMargins(0, 0, 0, 0)
        }

        // Markwon parses and renders in one step, so "**Note**" shows as a bold "Note" without the
        // asterisks.
        text = markwon.toMarkdown(it)
        // Called after the rendered text is assigned. This holder receives any URLs that
        // linkifyMentions reports, through onResult.
        linkifyMentions(null, this@CalloutWidgetViewHolder, itemView)
        // Links get action_color whatever the alert type is; only the plain text colour changes
        // per type below.
        setLinkTextColor(ContextCompat.getColor(context, R.color.action_color))
        // Each alert type pairs a background drawable with its own text colour. Any type not
        // listed keeps whatever styling the view already had.
        when (settings.calloutScreen) {
          CalloutAlertType.ALERT_DANGER -> {
            setBackgroundResource(R.drawable.callout_widget_danger_background)
            setTextColor(ContextCompat.getColor(binding.calloutText.context, R.color.b2600))
          }
          CalloutAlertType.ALERT_INFO -> {
            setBackgroundResource(R.drawable.callout_widget_info_background)
            setTextColor(ContextCompat.getColor(binding.calloutText.context, R.color.b500))
          }
          CalloutAlertType.ALERT_SUCCESS -> {
            setBackgroundResource(R.drawable.callout_widget_succes_background)
            setTextColor(ContextCompat.getColor(binding.calloutText.context, R.color.g500))
          }
          CalloutAlertType.ALERT_WARNING -> {
            setBackgroundResource(R.drawable.callout_widget_warning_background)
            setTextColor(ContextCompat.getColor(binding.calloutText.context, R.color.o500))
          }
          else -> {
            // do nothing
          }
        }
      }
    }
  }
}
