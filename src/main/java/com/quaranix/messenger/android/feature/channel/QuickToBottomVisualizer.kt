package com.quaranix.messenger.android.feature.channel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.channel.ChannelActivity
import app.channel.QuickToBottomAnimationListener
import app.channel.QuickToBottomShowListener
import app.recycler.RecyclerViewHelper

/**
 * Shows the chat's jump control (the unread-count view, whose tap the activity handles) while the
 * message list is scrolled away from the newest message, and fades it out at the bottom.
 * scrollState is 1 when idle, 2 while hiding and 3 while showing.
 */
class QuickToBottomVisualizer(private val activity: ChannelActivity) {

    var scrollState = 1

    private val button: View get() = activity.binding.scrollToUnreadCountView

    init {
        activity.binding.messageListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                update(recyclerView)
            }
        })
    }

    private fun update(recyclerView: RecyclerView) {
        val view = button
        if (RecyclerViewHelper.isAtBottom(recyclerView)) {
            if (view.visibility == View.VISIBLE && scrollState != 2) {
                view.animate().cancel()
                view.animate().alpha(0f).setDuration(DURATION)
                    .setListener(QuickToBottomAnimationListener(this, view)).start()
            }
        } else if ((view.visibility != View.VISIBLE || scrollState == 2) && scrollState != 3) {
            view.animate().cancel()
            view.alpha = 0f
            view.animate().alpha(1f).setDuration(DURATION)
                .setListener(QuickToBottomShowListener(this, view)).start()
        }
    }

    private companion object {
        const val DURATION = 150L
    }
}
