/*
 * Binds a message list item into a notification-style text view by rendering its message through
 * the given renderer.
 */
package app.channel

import android.content.Context
import app.chat.attachment.NotificationMessageView
import app.list.ItemViewHolder
import app.list.ListItem
import app.persistence.MessageItem
import message.MessageRenderer

class MessageTextHolder(
    context: Context,
    val messageRenderer: MessageRenderer
) : ItemViewHolder<NotificationMessageView, MessageItem>(NotificationMessageView(context)) {
    override fun bind(item: MessageItem?) {
        // A null item leaves the view showing an empty string.
        view.text = (
            item?.let { messageRenderer.render(it.message) } ?: ""
        )
    }
}
