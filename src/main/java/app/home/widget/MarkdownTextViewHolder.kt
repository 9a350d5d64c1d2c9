/*
 * Renders the text widget's settings text as markdown with Markwon, adds mention links and sets
 * the link colour from the action colour resource. The holder passes itself as the
 * TextResultCallback, and onResult forwards any URL it receives to the UrlNavigator.
 */
package app.home.widget

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.callbacks.TextResultCallback
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.reisser.engage.android.R
import app.chat.attachment.linkifyMentions
import app.features.UrlNavigator
import app.widget.ui.WidgetEntry
import io.noties.markwon.Markwon
import app.homepage.widgets.WidgetViewHolder

class MarkdownTextViewHolder(
    view: View,
    private val markwon: Markwon,
    private val urlNavigator: UrlNavigator,
) : WidgetViewHolder(view), TextResultCallback {

    override fun bind(widget: WidgetEntry, position: Int) {
        // The widget must carry TextWidgetSettings; any other settings type makes this cast throw
        // ClassCastException.
        val settings = widget.settings as WidgetSettings.TextWidgetSettings
        val textField = itemView.findViewById<TextView>(R.id.textWidgetText)
        // A null text clears the field, so a recycled view does not keep its earlier text.
        textField.text = null
        settings.text?.let { text ->
            textField.text = markwon.toMarkdown(text)
            textField.linkifyMentions(null, this, itemView)
            textField.setLinkTextColor(ContextCompat.getColor(textField.context, R.color.action_color))
        }
    }

    override fun onResult(url: String) {
        urlNavigator.navigateFromUrl(url)
    }
}
