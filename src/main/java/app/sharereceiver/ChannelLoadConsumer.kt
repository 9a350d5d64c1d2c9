package app.sharereceiver

import app.model.ChannelDraft
import app.model.ChannelItem
import io.reactivex.functions.Consumer

/**
 * Text shared into a chat: it is added to the chat's unsent draft (after any text already there)
 * and the chat opens with it in its input.
 */
class ChannelLoadConsumer(
    private val handler: ShareToChannelClickedHandler,
    private val sharedText: String,
    private val channelItem: ChannelItem
) : Consumer<ChannelDraft> {
    override fun accept(draft: ChannelDraft) {
        val text = draft.draft?.takeIf { it.isNotBlank() }?.let { it + "\n" + sharedText } ?: sharedText
        handler.openWithDraft(channelItem, text)
    }
}
