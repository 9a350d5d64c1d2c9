/*
 * Shows one channel message in a chat bubble. The base bind stores the item, then the message text
 * goes through MessageRenderer and Markwon before it is set on the view. A deleted message instead
 * shows a localized placeholder, chosen by alignment, next to a deleted icon. The nested factory
 * builds each ChatMessageView and wraps the avatar and link callbacks in their click handlers.
 */
package app.channel

import android.content.Context
import app.chat.attachment.ChatMessageView
import app.chat.model.MessageAlignment
import app.channel.store.ChannelMessage
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.quaranix.reisser.engage.android.R
import io.noties.markwon.Markwon
import app.callbacks.TextResultCallback
import app.time.TimeRenderer
import message.MessageRenderer

class ChannelMessageViewHolder(
        context: Context,
        onAvatarClicked: ChannelEventListener,
        private val messageRenderer: MessageRenderer,
         onLinkClicked: TextResultCallback,
        timeRenderer: TimeRenderer,
        channelType: ChannelType,
        private val markdownRenderer: Markwon
) : MessageBubbleViewHolder<ChatMessageView>(context, ViewFactory(onAvatarClicked, onLinkClicked, context), timeRenderer, channelType) {

    override fun bind(item: ChannelMessage?) {
        // The base bind runs before boundItem (the holder's message) is read below.
        super.bind(item)
        boundItem?.let { attachment ->
            val marked : CharSequence? = messageRenderer.render(attachment.message2)
            // If the renderer returns null, nothing on the view is changed, so it keeps the text
            // and icon from its previous binding.
            marked?.let{ mark ->
                with(messageView) {
                        if(attachment.message2.deleted)
                        {
                            // A LEFT alignment picks the incoming wording; any other alignment, or
                            // a null item, picks the outgoing wording.
                            setMessageText(markdownRenderer.toMarkdown(this.context.getString((if(item?.alignment == MessageAlignment.LEFT) R.string.messaging_incoming_deleted_message else R.string.messaging_outgoing_deleted_message))))
                            setDrawableStart(R.drawable.ic_message_deleted)
                        }
                    else {
                            // Passing 0 replaces the deleted icon, so a view that last showed a
                            // deleted message does not keep it.
                            setDrawableStart(0)
                            // The rendered CharSequence is flattened with toString before Markdown
                            // parsing, so any spans the renderer added are dropped.
                            setMessageText(markdownRenderer.toMarkdown(mark.toString()))
                        }
                }
            }
        }
    }

    class ViewFactory(private val onAvatarClicked: ChannelEventListener,
                                private val onLinkClicked: TextResultCallback,
                                private val context: Context) : ((Context) -> ChatMessageView) {
        /**
         * The Context argument is not used; the view is built with the context given to the
         * factory's constructor.
         */
        override fun invoke(it: Context): ChatMessageView {
            return ChatMessageView(context = context, attrs = null, onAvatarClicked = AvatarClickHandler(onAvatarClicked), onLinkClicked = LinkClickHandler(onLinkClicked))
        }
    }
}

/** The message bound last. */
private val ChannelMessageViewHolder.boundItem get() = message

/** The holder's message view. */
private val ChannelMessageViewHolder.messageView get() = view

/** Shows the rendered text. */
private fun ChatMessageView.setMessageText(text: CharSequence) {
    messageText = text
}
