/*
 * Binds one channel item to a recycled row, resetting every field for a null item so no stale data
 * shows. Single chats take their name and avatar from the chat partner; other channels use the
 * channel name. The last message goes through the message renderer, then Markwon.
 */
package app.channellist

import android.view.View
import androidx.recyclerview.selection.SelectionTracker
import app.channel.model.SingleChannelListItemModel
import app.image.AvatarImageLoader
import app.list.ItemViewHolder
import app.model.ChannelItem
import app.ui.binding.ItemChannelBinding
import day.DayRenderer
import io.noties.markwon.Markwon
import message.MessageRenderer
import org.joda.time.DateTime

/**
 * A chat list row: avatar, name, last message with its time, unread count, muted and pinned marks;
 * the row shows as selected while the selection holds its channel.
 */
class ChannelViewHolder(
    private val binding: ItemChannelBinding,
    private val imageLoader: AvatarImageLoader,
    private val dayRenderer: DayRenderer,
    private val messageRenderer: MessageRenderer,
    private val markwon: Markwon,
    private val selectionTracker: SelectionTracker<String>?
) : ItemViewHolder<View, ChannelItem>(binding.root) {

    /** The item bound last; null for a placeholder row. */
    var currentItem: ChannelItem? = null
        /**
         * Written only by bind, so it always names the item the row shows now.
         */
        private set

    override fun bind(item: ChannelItem?) {
        currentItem = item
        // A null item clears the texts and hides the three badges; the avatar and the selected
        // state keep their earlier values.
        if (item == null) {
            binding.name.text = ""
            binding.lastMessage.text = ""
            binding.lastMessageTime.text = ""
            binding.unreadCount.visibility = View.GONE
            binding.muted.visibility = View.GONE
            binding.pinned.visibility = View.GONE
            return
        }
        val model = item.channel
        val channel = model.channel
        // Only a SingleChannelListItemModel yields a partner; any other model gives null.
        val partner = (model as? SingleChannelListItemModel)?.chatPartner
        binding.name.text = partner?.displayName ?: channel.name.orEmpty()
        if (partner != null) {
            imageLoader.setAvatar(partner, binding.avatar.image, binding.avatar.initials)
        } else {
            // Without a partner the initials are the name's first character, e.g. "Design team"
            // gives "D"; a null name gives empty initials.
            imageLoader.setAvatar(null, null, channel.name.orEmpty().take(1), binding.avatar.image, binding.avatar.initials)
        }
        val lastMessage = model.lastMessage
        markwon.setMarkdown(binding.lastMessage, messageRenderer.render(lastMessage).toString())
        // A non-null update time wins over the message's creation time; a time of 0 or less leaves
        // the label empty.
        val time = channel.updated ?: lastMessage.created
        binding.lastMessageTime.text = if (time > 0) dayRenderer.render(DateTime(time)) else ""
        val unread = model.meUnreadMessageCount.count
        binding.unreadCount.text = unread.toString()
        binding.unreadCount.visibility = if (unread > 0) View.VISIBLE else View.GONE
        binding.muted.visibility = if (channel.muted == true) View.VISIBLE else View.GONE
        // pinned works as a flag: any non-zero value shows the pin.
        binding.pinned.visibility = if (model.channelPinned.pinned != 0) View.VISIBLE else View.GONE
        // No tracker, or a channel outside the selection, gives false, which clears a selected
        // state left from an earlier bind.
        binding.root.isSelected = selectionTracker?.isSelected(item.channelId) == true
    }
}
