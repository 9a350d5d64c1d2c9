/*
 * When run, this context callback asks the adapter's attachmentOption to share the given message's
 * attachment. The Context argument goes unused.
 */
package app.channel

import android.content.Context
import app.channel.store.ChannelMessage
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter

class ContactUpdateAction(
        val adapter: MessageContactAdapter,
        val messageChannel: ChannelMessage
) : (Context) -> Unit {
    override fun invoke(ctx: Context) {
        adapter.attachmentOption.onAttachmentShare(messageChannel.attachment)
    }
}
