package com.quaranix.messenger.android.feature.channel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.channel.ChannelActivity
import app.channel.ChannelViewModel
import app.channel.HeaderItemDecoration
import app.channel.unreadHeaderScrollCoroutine
import app.chat.attachment.UnreadHeaderView

/**
 * Draws the "unread messages" header above the first unread message. The list is reversed, so
 * with n unread messages the first unread one is at position n - 1.
 */
class UnreadHeaderDecoration(
    val activity: ChannelActivity,
    val adapter: MessageContactAdapter,
    viewModel: ChannelViewModel,
    channelId: String
) : HeaderItemDecoration<View>() {

    private val headerView = UnreadHeaderView(activity)

    /** Position of the first unread message, or -1 when all are read. */
    var headerPosition = -1

    /** The header's previous position, redrawn when the header moves; -1 when none. */
    var lowestPosition = -1

    /** The unread count the header follows: the header sits above the oldest unread message. */
    var unreadCount: Int
        get() = headerPosition + 1
        set(value) {
            lowestPosition = headerPosition
            headerPosition = value - 1
            // The messages that lose and gain the header are bound again, so the list makes room for it.
            activity.launch { unreadHeaderScrollCoroutine(adapter) }
        }

    init {
        viewModel.observeUnreadCount(channelId).observe(activity) { count -> unreadCount = count ?: 0 }
    }

    override fun isHeader(child: View, parent: RecyclerView): Boolean =
        headerPosition >= 0 && getChildPosition(child) == headerPosition

    override fun getHeaderView(): View = headerView
}
