package app.homepage.widgets

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.widget.ui.WidgetEntry

/**
 * This class represents a template for the ViewHolders that get attached to the
 * WidgetAdapter.
 */
abstract class WidgetViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Bind the viewHolder with the widget
     */
    abstract fun bind(widget: WidgetEntry, position: Int)

    /**
     * Unbind the viewHolder
     */
    open fun unbind() {}

}
