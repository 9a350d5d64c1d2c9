package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible

/**
 * Shows a chat's number of unread messages; hidden while there are none.
 */
class UnreadCountView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    fun setCount(count: Int) {
        text = count.toString()
        isVisible = count > 0
    }
}
