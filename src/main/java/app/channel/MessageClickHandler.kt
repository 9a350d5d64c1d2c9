/*
 * Handles a chat box submission by taking the trimmed text, scrolling the presenter to the last
 * message and then sending that text.
 */
package app.channel

import com.quaranix.messenger.android.feature.channel.ScrollMode
import com.quaranix.messenger.android.views.ChatBoxView

class MessageClickHandler(private val receiver: ChannelPresenter) : (ChatBoxView.Message2, Boolean) -> Unit {

    override fun invoke(message: ChatBoxView.Message2, clicked: Boolean) {
        // Only TextMessage is handled; any other Message2 subtype throws
        // NoWhenBranchMatchedException.
        val text = when (message) {
            is ChatBoxView.Message2.TextMessage -> message.text.trim().toString()
            else -> throw NoWhenBranchMatchedException()
        }
        // Blank text is still sent when clicked is true, and in that case the text is empty after
        // trimming.
        if (!text.isBlank() || clicked) {
            receiver.scroller.scroll(ScrollMode.SCROLL_TO_LAST_MESSAGE)
            receiver.send(text)
        }
    }
}
