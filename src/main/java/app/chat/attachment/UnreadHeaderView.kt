package app.chat.attachment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.quaranix.reisser.engage.android.R

internal class UnreadHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, null, defStyleAttr, defStyleRes) {

    init {
        // The inflated layout is attached as a direct child of this FrameLayout, so nothing else
        // is added here.
        LayoutInflater.from(context).inflate(R.layout.view_unread_header, this, true)
    }
}
