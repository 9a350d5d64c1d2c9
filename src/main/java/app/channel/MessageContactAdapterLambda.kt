package app.channel

import android.content.Context
import app.channel.store.ChannelMessage
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter

/**
 * The "cancel upload" message option: the upload of the message's attachment is dropped through
 * the adapter's attachment option.
 */
class MessageContactAdapterLambda(val adapter: MessageContactAdapter, private val messageItem: ChannelMessage) : (Context) -> Unit {
    override fun invoke(p1: Context) {
        adapter.attachmentOption.onAttachmentCancel(messageItem.attachment)
    }
}
