package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.quaranix.reisser.engage.android.R

/**
 * The chat's jump-to-unread button: holds the unread count (scroll_to_unread_message_view).
 */
class ScrollToUnreadMessageView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.scroll_to_unread_message_view, this, true)
    }

    companion object {
        /** Read by the chat input's click listeners (ActionClickListener); carries no meaning here. */
        @JvmField
        val `$stable`: Int = 0
    }
}
