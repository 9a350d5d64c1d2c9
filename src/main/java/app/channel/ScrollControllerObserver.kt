package app.channel

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import app.channel.store.ChannelItem
import app.chat.attachment.getItemAnimationDuration
import app.chat.attachment.postDelayedOnView
import app.sync.observeOnce

/**
 * Scrolls the message list when a new page of messages arrives. Mode 1 (the first list of a fresh
 * screen) goes to the first unread message, once a list holds it; mode 0 (every list with a new newest message) goes to
 * the newest message while the controller is in last-message mode. Both wait for the item animations to settle.
 */
class ScrollControllerObserver(private val controller: ChannelScrollController, private val mode: Int) : Observer<PagedList<ChannelItem>> {

    override fun onChanged(value: PagedList<ChannelItem>) {
        val list = controller.channelActivity.binding.messageListView
        val delay = list.getItemAnimationDuration() / 4
        when (mode) {
            1 -> controller.viewModel.observeUnreadCount(controller.channelId)
                .observeOnce(controller.channelActivity, Observer { count ->
                    // The list is reversed: the newest message is at 0, the first unread at count - 1. The first
                    // list may not hold it yet (the chat's messages still syncing): the scroll waits for one that does.
                    val messages = controller.viewModel.messages
                    messages.observe(controller.channelActivity, object : Observer<PagedList<ChannelItem>> {
                        override fun onChanged(value: PagedList<ChannelItem>) {
                            if (value.size < count) return
                            messages.removeObserver(this)
                            // The adapter takes a new list after a diff on a background thread: the scroll waits until it
                            // holds the first unread too (scrolled before, it stopped at the oldest of the list before).
                            val adapter = list.adapter ?: return
                            val scroll = { list.postDelayedOnView(delay, ScrollToUnreadAction(controller, count - 1)) }
                            if (adapter.itemCount >= count) scroll()
                            else adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()
                                override fun onChanged() {
                                    if (adapter.itemCount < count) return
                                    adapter.unregisterAdapterDataObserver(this)
                                    scroll()
                                }
                            })
                        }
                    })
                })
            else -> {
                // Only a new newest message moves the list: a list that updates the shown messages (their read marks, a
                // page of older ones) leaves it where it is. Each such list scrolled to the newest, after the first unread.
                val key = value.firstOrNull()?.getKey()
                if (key != newest) list.postDelayedOnView(delay, ScrollToLastMessageRunner(value, controller))
                newest = key
            }
        }
    }

    /** The key of the newest message in the last list. */
    private var newest: String? = null
}
