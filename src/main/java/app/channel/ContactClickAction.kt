package app.channel

import android.content.Context
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter
import app.channel.store.ChannelMessage

/**
 * Cancels the transfer of the message's attachment through the adapter's attachment option. The Context argument is
 * not used.
 */
class ContactClickAction(val adapter: MessageContactAdapter, private val messageItem : ChannelMessage
) : ((Context) -> Unit) {
    override fun invoke(p1: Context) {
            adapter.attachmentOption.onAttachmentCancel(messageItem.attachment)
    }
}
