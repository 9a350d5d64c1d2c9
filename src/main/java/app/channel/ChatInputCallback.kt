package app.channel

import com.quaranix.messenger.android.views.ChatBoxView.Message2

/**
 * What the chat box calls when the user sends: the typed text is queued as a message of this chat.
 */
internal class ChatInputCallback(private val presenter: ChannelPresenter) : (Message2, Boolean) -> Unit {
    override fun invoke(message: Message2, isCardContent: Boolean) {
        val text = (message as? Message2.TextMessage)?.text
        if (!text.isNullOrBlank()) presenter.send(text)
    }
}
