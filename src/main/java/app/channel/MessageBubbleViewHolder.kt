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
import app.chat.model.MessageAlignment
import app.chat.model.MessageSeparatorType
import app.time.TimeRenderer

/**
 * Binds a ChannelMessage to a bubble view. A null item draws a randomly sized placeholder instead.
 */
open class MessageBubbleViewHolder<T : BaseMessageView<*>>(
    context: Context,
    messageViewFactory: (Context) -> T,
    private val timeRenderer: TimeRenderer,
    private val channelType: ChannelType
) : ItemViewHolder<T, ChannelMessage>(messageViewFactory(context)) {

    var message: ChannelMessage? = null

    override fun bind(item: ChannelMessage?) {
        var alignment: MessageAlignment
        if (item == null) {
            // Placeholder bubble with a random size and side while no message is bound
            val random: Random = Random
            val messageView = view
            messageView.getMessageBubble()
            // Without a reported max width the bubble is capped at 50dp. Height allows up to three
            // times the min height, so a 40px minimum gives 40..120. random throws if a minimum
            // exceeds its cap.
            val maxContentWidth: Int = if (messageView.getMaxContentWidth() > 0) messageView.getMaxContentWidth() else systemDpToPx(50)
            val maxContentHeight: Int = if (messageView.getMinContentHeight() > 0) 3 * messageView.getMinContentHeight() else systemDpToPx(50)
            val layoutParams = messageView.content.layoutParams
            layoutParams.width = messageView.getMinContentWidth().rangeTo(maxContentWidth).random(random)
            layoutParams.height = messageView.getMinContentHeight().rangeTo(maxContentHeight).random(random)
            messageView.content.layoutParams = layoutParams
            // A coin flip picks the placeholder's side.
            alignment = if (0.rangeTo(1).random(random) == 0) MessageAlignment.LEFT else MessageAlignment.RIGHT
            messageView.setAlignment(alignment)
        }
        // Set even for null, so the options source sees no message on placeholders.
        this.message = item
        if (item != null) {
            val messageView2 = view
            alignment = item.getAlignment()
            // Sender names appear only in group channels.
            val userNameVisibilityEnabled = when (channelType) {
                ChannelType.SINGLE -> false
                ChannelType.GROUP -> true
            }
            messageView2.userNameVisibilityEnabled = userNameVisibilityEnabled
            messageView2.setEndOf(item.isEndOf)
            messageView2.setBeginningOf(item.isBeginningOf)
            messageView2.setAlignment(alignment)
            // Only a bubble that ends a run shows a delivery state.
            if (item.isEndOf != MessageSeparatorType.None) {
                val message = item.getMessage()
                // Matches on ordinal, so Pending, Sent and Delivered must stay first in that
                // order; any later state throws.
                val deliveryState = when (message.state.ordinal) {
                    0 -> DeliveryState.Pending
                    1 -> DeliveryState.Sent
                    2 -> DeliveryState.Delivered(timeRenderer.render(DateTime(message.timestamp)))
                    else -> throw NoWhenBranchMatchedException()
                }
                messageView2.deliveryState = deliveryState
            }
            // A null selection counts as not highlighted.
            messageView2.setItemHighlighted(booleanOrFalse(item.getSelected()))
            messageView2.setContact(item.getContact())
        }
    }
}
