/*
 * Shows a headline widget by copying the HeadlineWidgetSettings text into the headlineText view,
 * which is looked up again on every bind.
 */
package app.home.widget

import android.view.View
import android.widget.TextView
import app.homepage.widgets.WidgetViewHolder
import app.widget.ui.WidgetEntry
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.reisser.engage.android.R

class HeadlineWidgetViewHolder constructor(view: View) : WidgetViewHolder(view) {
  override fun bind(widget: WidgetEntry, position: Int) {
    val settings = widget.settings as WidgetSettings.HeadlineWidgetSettings
    itemView.findViewById<TextView>(R.id.headlineText).text = settings.text
  }
}
