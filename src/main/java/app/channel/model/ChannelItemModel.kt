/*
 * Declares an abstract base for channel list rows: a channel, its last message, an unread count
 * and a pin state, each defaulting to an empty instance.
 */
package app.channel.model

import app.model.Channel2
import app.model.ChannelPinned
import app.model.Message2
import app.model.UnreadMessageCount

abstract class ChannelItemModel(open var channel: Channel2 = Channel2.defaultInstance, open var lastMessage: Message2 = Message2.DEFAULT, open var meUnreadMessageCount: UnreadMessageCount = UnreadMessageCount.EMPTY, open var channelPinned: ChannelPinned = ChannelPinned.EMPTY)
