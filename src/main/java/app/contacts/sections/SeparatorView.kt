/*
 * Full-width separator row inflated from view_gray_list_separator whose label is set through
 * setText; both section decorations use it as their header view.
 */
package app.contacts.sections

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.quaranix.reisser.engage.android.R

class SeparatorView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
): FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        // Set in init so the view has layout params even when it is never added to a parent.
        layoutParams = MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.view_gray_list_separator, this, true)
    }

    fun setText(text: String) {
        findViewById<TextView>(R.id.separatorText).text = text
    }
}
