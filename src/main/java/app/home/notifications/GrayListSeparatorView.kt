/*
 * Inflates a gray separator layout into a frame that fills its parent's width and wraps its
 * content's height, and lets callers change the label text.
 */
package app.home.notifications

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.quaranix.reisser.engage.android.R

class GrayListSeparatorView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, null, defStyleAttr, defStyleRes) {
    init {
        // Setting the params here gives the view sizing rules even while it has no parent, as when
        // it is drawn as a detached header.
        layoutParams = MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_gray_list_separator, this, true)
    }

    fun setText(text: String) {
        // The label is looked up on each call, so the inflated layout must contain this id.
        findViewById<TextView>(R.id.separatorText).text = text
    }
}
