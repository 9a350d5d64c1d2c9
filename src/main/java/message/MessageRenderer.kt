package message

import app.common2.CurrentUserMatcher
import app.model.Message2
import io.reactivex.Scheduler

/**
 * Renders message text for the chat list and the chat screen: plain text as it is, a message with
 * its deleted notice, own messages told apart from others'.
 */
class MessageRenderer(
    private val formatter: MessageFormatter,
    private val scheduler: Scheduler,
    private val currentUserMatcher: CurrentUserMatcher
) {
    fun render(text: String?): CharSequence = formatter.format(text, false, false)

    fun render(message: Message2?): CharSequence =
        if (message == null) "" else formatter.format(message.message, message.deleted, currentUserMatcher.isCurrentUserId(message.contact))
}
