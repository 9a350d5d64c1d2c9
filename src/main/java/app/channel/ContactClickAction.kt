package app.channel

import android.content.Context
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter
import app.channel.store.ChannelMessage

/**
 * Selects the message's attachment in the adapter's attachment options. The Context argument is
 * not used.
 */
class ContactClickAction(val adapter: MessageContactAdapter, private val messageItem : ChannelMessage
) : ((Context) -> Unit) {
    override fun invoke(p1: Context) {
            adapter.attachmentOption.select(messageItem.attachment)
    }
}
