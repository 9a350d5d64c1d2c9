/*
 * Header view for a group of apps. It inflates its own layout when created and shows one line of
 * text set through setText.
 */
package app.ui.clicks

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.quaranix.reisser.engage.android.R

class AppGroupSeparatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

  init {
    // Full width and content height, so the header spans the list.
    layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    LayoutInflater.from(context).inflate(R.layout.view_apps_group_separator, this, true)
  }

  fun setText(text: String) {
    // Looks the label up on every call.
    findViewById<TextView>(R.id.appGroupSeparatorText).text = text
  }

}
