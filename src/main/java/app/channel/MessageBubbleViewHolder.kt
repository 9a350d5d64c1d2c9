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
            messageView.messageBubble
            // Without a reported max width the bubble is capped at 50dp. Height allows up to three
            // times the min height, so a 40px minimum gives 40..120. random throws if a minimum
            // exceeds its cap.
            val maxContentWidth: Int = if (messageView.maxContentWidth > 0) messageView.maxContentWidth else systemDpToPx(50)
            val maxContentHeight: Int = if (messageView.minContentHeight > 0) 3 * messageView.minContentHeight else systemDpToPx(50)
            val layoutParams = messageView.content.layoutParams
            layoutParams.width = messageView.minContentWidth.rangeTo(maxContentWidth).random(random)
            layoutParams.height = messageView.minContentHeight.rangeTo(maxContentHeight).random(random)
            messageView.content.layoutParams = layoutParams
            // A coin flip picks the placeholder's side.
            alignment = if (0.rangeTo(1).random(random) == 0) MessageAlignment.LEFT else MessageAlignment.RIGHT
            messageView.alignment = alignment
        }
        // Set even for null, so the options source sees no message on placeholders.
        this.message = item
        if (item != null) {
            val messageView2 = view
            alignment = item.alignment
            // Sender names appear only in group channels.
            val userNameVisibilityEnabled = when (channelType) {
                ChannelType.SINGLE -> false
                ChannelType.GROUP -> true
            }
            messageView2.userNameVisibilityEnabled = userNameVisibilityEnabled
            messageView2.endOf = item.isEndOf
            messageView2.beginningOf = item.isBeginningOf
            messageView2.alignment = alignment
            // Only a bubble that ends a run shows a delivery state.
            if (item.isEndOf != MessageSeparatorType.None) {
                val message = item.message
                // A message still being sent is pending, a delivered one shows its time, and one the
                // server refused shows as not delivered.
                val deliveryState = when (message.syncingState) {
                    SyncingState.SENDING -> DeliveryState.Pending
                    SyncingState.DELIVERED -> DeliveryState.Delivered(timeRenderer.render(DateTime(message.created)))
                    SyncingState.NOT_DELIVERED -> DeliveryState.NotDelivered
                }
                messageView2.deliveryState = deliveryState
            }
            // A null selection counts as not highlighted.
            messageView2.setItemHighlighted(booleanOrFalse(item.selected))
            messageView2.contact = item.contact
        }
    }
}
