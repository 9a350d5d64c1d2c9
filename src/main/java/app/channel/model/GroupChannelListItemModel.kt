/*
 * A group channel row: it overrides the base model's four properties with non-null values and adds
 * the contact who sent the last message.
 */
package app.channel.model

import app.model.Channel2
import app.model.ChannelPinned
import app.model.Contact
import app.model.Message2
import app.model.UnreadMessageCount

data class GroupChannelListItemModel(
    override var channel: Channel2,
    override var lastMessage: Message2,
    override var meUnreadMessageCount: UnreadMessageCount,
    override var channelPinned: ChannelPinned,
    var lastMessageContact: Contact
) : ChannelItemModel()
