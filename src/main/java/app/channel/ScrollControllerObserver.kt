package app.channel

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import app.channel.store.ChannelItem
import app.chat.attachment.getItemAnimationDuration
import app.chat.attachment.postDelayedOnView
import app.sync.observeOnce

/**
 * Scrolls the message list when a new page of messages arrives. Mode 1 (the first list of a fresh
 * screen) goes to the first unread message, once a list holds it; mode 0 (every list) goes to the newest message while
 * the controller is in last-message mode. Both wait for the item animations to settle.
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
                            list.postDelayedOnView(delay, ScrollToUnreadAction(controller, count - 1))
                        }
                    })
                })
            else -> list.postDelayedOnView(delay, ScrollToLastMessageRunner(value, controller))
        }
    }
}
