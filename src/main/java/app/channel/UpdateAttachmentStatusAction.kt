/*
 * Click action that marks every list entry sharing the clicked message's key as selected. It
 * counts how many of those entries carry an attachment and passes the item with a derived count to
 * the adapter's delete-message handler. It then redraws the whole list.
 */
package app.channel

import android.content.Context
import app.channel.store.ChannelMessage
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter
import com.quaranix.messenger.android.io.persistence.data.Attachment

class UpdateAttachmentStatusAction(
        val adapter: MessageContactAdapter,
        val item: ChannelMessage
) : (Context?) -> Unit {
    override fun invoke(context: Context?) {
        val currentList = adapter.currentList
        val selectedMessages = currentList?.filter { it.getKey() == item.message.id }
        selectedMessages?.forEach { if (it is ChannelMessage) it.selected = true }
        val selectedMessagesAttachmentCount = selectedMessages?.count { it is ChannelMessage && it.attachment != Attachment.EMPTY }
                ?: 0
        val newAttachmentCount = selectedMessages?.count { it is ChannelMessage && it.attachment == Attachment.EMPTY }
                ?: 0
        // A single entry without attachment counts as one selected item
        val attachmentCount =
                if ((newAttachmentCount == 1 && selectedMessagesAttachmentCount <= 1) || (newAttachmentCount != 1 && selectedMessagesAttachmentCount == 1)) {
                    // For example, one entry without an attachment and none with one gives 1, and
                    // three without plus one with also gives 1. Two with an attachment and none
                    // without stays 2.
                    1
                } else {
                    selectedMessagesAttachmentCount
                }

        adapter.deleteMessageClickedHandler.onMemberAction(item, attachmentCount)
        adapter.notifyDataSetChanged()
    }
}
