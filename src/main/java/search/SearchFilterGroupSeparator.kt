/*
 * A full-width, wrap-content container that inflates the filter-group separator layout into itself
 * and lets callers set the title and description text shown in it.
 */
package search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.quaranix.reisser.engage.android.R

class SearchFilterGroupSeparator @JvmOverloads constructor(context: Context,
                                                           attrs: AttributeSet? = null,
                                                           defStyleAttr: Int = 0,
                                                           defStyleRes: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        // Params are set up front so that, when the view is added without explicit params, it
        // still spans the parent's width.
        layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.view_search_filters_group_separator, this, true)
    }

    fun setFilterDescription(text: String) {
        // The view is looked up on every call; it exists only because init inflated the layout
        // with attachToRoot set to true.
        findViewById<TextView>(R.id.filterDescription).text = text
    }

    fun setFilterTitle(text: String) {
        findViewById<TextView>(R.id.filterTitle).text = text
    }
}
