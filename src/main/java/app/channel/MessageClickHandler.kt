package app.channel

import com.quaranix.messenger.android.feature.channel.ScrollMode
import com.quaranix.messenger.android.views.ChatBoxView

class MessageClickHandler(private val receiver: MessageSender) : (ChatBoxView.Message, Boolean) -> Unit {

    override fun invoke(message: ChatBoxView.Message, clicked: Boolean) {
        // Only text messages are accepted; any other kind throws.
        val text = when (message) {
            is ChatBoxView.Message.TextMessage -> message.text.trim().toString()
            else -> throw NoWhenBranchMatchedException()
        }
        // Blank text is sent only on click, and then the trimmed text goes out as is.
        if (!text.isBlank() || clicked) {
            receiver.scroller.post(ScrollMode.SCROLL_TO_LAST_MESSAGE)
            receiver.subject.send(text)
        }
    }
}
