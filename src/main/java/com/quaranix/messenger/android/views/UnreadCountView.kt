package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible

/**
 * Shows a chat's number of unread messages; hidden while there are none.
 */
class UnreadCountView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    /** The number shown; 0 while none is. */
    val count: Int get() = text.toString().toIntOrNull() ?: 0

    fun setCount(count: Int) {
        text = count.toString()
        isVisible = count > 0
    }
}
