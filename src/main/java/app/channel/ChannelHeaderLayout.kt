/*
 * Stacks the two given header views in a vertical LinearLayout that fills the parent's width and
 * wraps its own height.
 */
package app.channel

import android.annotation.SuppressLint
import android.content.Context
import android.widget.LinearLayout
import app.chat.attachment.DateHeaderView
import app.chat.attachment.UnreadHeaderView

/**
 * Positions date header above unread messages view.
 *
 */
@SuppressLint("ViewConstructor")
internal class ChannelHeaderLayout(
    context: Context,
    dateHeaderView: DateHeaderView,
    unreadHeaderView: UnreadHeaderView
) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // The order of the addView calls decides the order on screen, so swapping these two calls
        // swaps the headers.
        addView(dateHeaderView)
        addView(unreadHeaderView)
    }

}
