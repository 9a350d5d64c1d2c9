/*
 * Row model for a channel-list entry. It carries the shared ChannelItemModel fields plus two
 * contacts: the chat partner and the contact tied to the last message.
 */
package app.channel.model

import app.model.Channel
import app.model.ChannelPinned
import app.model.Contact
import app.model.Message
import app.model.UnreadMessageCount

data class SingleChannelListItemModel(
    override var channel: Channel,
    override var lastMessage: Message,
    override var meUnreadMessageCount: UnreadMessageCount,
    override var channelPinned: ChannelPinned,
    val chatPartner: Contact,
    val lastMessageContact: Contact
) : ChannelItemModel()
