package app.channel

import android.content.Context
import app.chat.attachment.copyToClipboard
import app.channel.store.ChannelMessage

/**
 * Copies the message text to the clipboard. It does nothing when the text or the context is null.
 */
class OpenLinkAction(val item: ChannelMessage) : (Context?) -> Unit {
    override fun invoke(context: Context?) {
        val link = item.message.message
        if (link != null && context != null) {
            context.copyToClipboard(link)
        }
    }
}
