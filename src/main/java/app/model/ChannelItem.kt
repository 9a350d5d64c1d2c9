package app.model

import app.channel.model.ChannelItemModel
import app.list.ListItem

/**
 * A row of the chat list: the channel with its last message, unread count, pin state and, for a
 * one-to-one chat, the partner. Rows are the same item when their channel ids match.
 */
data class ChannelItem(val channel: ChannelItemModel) : ListItem<String>() {

    val channelId: String
        get() = channel.channel.id

    override fun content(): String = channelId
}
