/*
 * A FrameLayout that inflates a date header layout into itself and shows a string through its text
 * property.
 */
package app.chat.attachment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.quaranix.reisser.engage.android.R

class DateHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_message_date_header, this, true)
    }

    var text: String = ""
        set(text) {
            // The TextView is looked up on every assignment. The initial empty value is never
            // written to the view.
            findViewById<TextView>(R.id.messageDateTextView).text = text
            field = text
        }
}
