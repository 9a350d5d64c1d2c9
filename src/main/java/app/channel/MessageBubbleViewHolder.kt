/*
 * Binds a channel message into a message view, or, when there is no message, turns that view into
 * a placeholder bubble of random size and side. For a real message it sets the alignment, the
 * separator types at both ends, whether user names show, the highlight and the contact. The
 * delivery state is filled in only where the message ends a run. The bound item is kept in a
 * public field that MessageOptionsSource reads to decide which options to offer.
 */
package app.channel

import android.content.Context
import app.chat.attachment.BaseMessageView
import app.list.ItemViewHolder
import app.channel.store.ChannelMessage
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import kotlin.NoWhenBranchMatchedException
import kotlin.random.Random
import org.joda.time.DateTime
import ui.booleanOrFalse
import app.common2.systemDpToPx
import app.chat.model.DeliveryState
import com.quaranix.messenger.android.io.persistence.data.SyncingState
import app.chat.model.MessageAlignment
import app.chat.model.MessageSeparatorType
import app.time.TimeRenderer

/**
 * T is the concrete message view type, and the factory is called once with the context to build
 * the holder's view.
 */
open class MessageBubbleViewHolder<T : BaseMessageView<*>>(
    context: Context,
    messageViewFactory: (Context) -> T,
    private val timeRenderer: TimeRenderer,
    private val channelType: ChannelType
) : ItemViewHolder<T, ChannelMessage>(messageViewFactory(context)) {

    /**
     * Holds the item from the last bind call, so it is null while a placeholder is shown.
     */
    var message: ChannelMessage? = null

    override fun bind(item: ChannelMessage?) {
        var alignment: MessageAlignment
        if (item == null) {
            // Placeholder bubble with a random size and side while no message is bound
            val random: Random = Random
            val messageView = view
            messageView.getMessageBubble()
            // Width is drawn from min width up to max width, or up to systemDpToPx(50) when max is
            // not positive; e.g. min 40 and max 200 give a width somewhere in 40..200.
            val maxContentWidth: Int = if (messageView.getMaxContentWidth() > 0) messageView.getMaxContentWidth() else systemDpToPx(50)
            // Height tops out at three times the min height, e.g. min 30 gives a range of 30..90,
            // or at systemDpToPx(50) when min is not positive.
            val maxContentHeight: Int = if (messageView.getMinContentHeight() > 0) 3 * messageView.getMinContentHeight() else systemDpToPx(50)
            val layoutParams = messageView.content.layoutParams
            layoutParams.width = messageView.getMinContentWidth().rangeTo(maxContentWidth).random(random)
            layoutParams.height = messageView.getMinContentHeight().rangeTo(maxContentHeight).random(random)
            messageView.content.layoutParams = layoutParams
            // The range 0..1 is inclusive, so each side is picked with equal odds.
            alignment = if (0.rangeTo(1).random(random) == 0) MessageAlignment.LEFT else MessageAlignment.RIGHT
            messageView.setAlignment(alignment)
        }
        this.message = item
        if (item != null) {
            val messageView2 = view
            alignment = item.getAlignment()
            // The when covers every ChannelType, and only GROUP channels show user names.
            val userNameVisibilityEnabled = when (channelType) {
                ChannelType.SINGLE -> false
                ChannelType.GROUP -> true
            }
            messageView2.userNameVisibilityEnabled = userNameVisibilityEnabled
            messageView2.setEndOf(item.isEndOf)
            messageView2.setBeginningOf(item.isBeginningOf)
            messageView2.setAlignment(alignment)
            // For a message that does not end a run, the view keeps whatever deliveryState was set
            // on it before.
            if (item.isEndOf != MessageSeparatorType.None) {
                val message = item.getMessage()
                // A message still being sent is pending, a delivered one shows its time, and one the
                // server refused shows as not delivered.
                val deliveryState = when (message.syncingState) {
                    SyncingState.SENDING -> DeliveryState.Pending
                    // The creation time is wrapped in a Joda DateTime and rendered into the
                    // delivered label.
                    SyncingState.DELIVERED -> DeliveryState.Delivered(timeRenderer.render(DateTime(message.created)))
                    SyncingState.NOT_DELIVERED -> DeliveryState.NotDelivered
                }
                messageView2.deliveryState = deliveryState
            }
            messageView2.setItemHighlighted(booleanOrFalse(item.getSelected()))
            messageView2.setContact(item.getContact())
        }
    }
}

// The message view's and the message's properties, in the accessor form this holder calls them by.
private fun BaseMessageView<*>.getMessageBubble() = messageBubble
private fun BaseMessageView<*>.getMaxContentWidth() = maxContentWidth
private fun BaseMessageView<*>.getMinContentWidth() = minContentWidth
private fun BaseMessageView<*>.getMinContentHeight() = minContentHeight
private fun BaseMessageView<*>.setAlignment(alignment: MessageAlignment) {
    this.alignment = alignment
}
private fun BaseMessageView<*>.setEndOf(endOf: MessageSeparatorType) {
    this.endOf = endOf
}
private fun BaseMessageView<*>.setBeginningOf(beginningOf: MessageSeparatorType) {
    this.beginningOf = beginningOf
}
private fun BaseMessageView<*>.setContact(contact: app.model.Contact?) {
    this.contact = contact
}
private fun ChannelMessage.getAlignment() = alignment
private fun ChannelMessage.getMessage() = message
private fun ChannelMessage.getSelected() = selected
private fun ChannelMessage.getContact() = contact
