package app.channel

/**
 * What the chat box calls with the typed text when the user sends it: the text is queued as a
 * message of this chat.
 */
internal class ChatInputCallback(private val presenter: ChannelPresenter) : (String) -> Unit {
    override fun invoke(text: String) {
        if (text.isNotBlank()) presenter.send(text)
    }
}
