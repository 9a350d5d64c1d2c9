/*
 * A no-argument callback that, when invoked, asks the adapter's attachmentOption to download the
 * bound message's attachment.
 */
package app.channel

import app.channel.store.ChannelMessage
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter

class ContactAddAction(val adapter: MessageContactAdapter, val contact: ChannelMessage) : () -> Unit {
    override fun invoke() {
        adapter.attachmentOption.onAttachmentDownload(contact.attachment)
    }
}
