/*
 * A no-argument callback that, when invoked, passes the bound message's attachment to the
 * adapter's attachmentOption retry handler.
 */
package app.channel

import app.channel.store.ChannelMessage
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter

class ContactRemoveAction2(val adapter: MessageContactAdapter, val contact: ChannelMessage) : () -> Unit {
    override fun invoke() {
        adapter.attachmentOption.onAttachmentRetry(contact.attachment)
    }
}
