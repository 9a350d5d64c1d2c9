/*
 * Holds one channel list row: a channel, its last message, an unread count, a contact, the last
 * message's contact and a pin state, all as mutable fields.
 */
package app.channel.model

import app.model.Channel2
import app.model.ChannelPinned
import app.model.Contact
import app.model.Message2
import app.model.UnreadMessageCount

data class ChannelListItemModelRoom(
    @JvmField
    var channel: Channel2,
    @JvmField
    var lastMessage: Message2?,
    @JvmField
    var meUnreadMessageCount: UnreadMessageCount?,
    @JvmField
    var contact: Contact?,
    @JvmField
    var lastMessageContact: Contact?,
    @JvmField
    var channelPinned: ChannelPinned?
) {
    /**
     * The no-argument form fills the channel and message with defaults and both contacts with
     * empty contacts, and leaves the unread count and pin state null.
     */
    constructor() : this(
        Channel2.defaultInstance,
        Message2.DEFAULT,
        null,
        Contact.EMPTY,
        Contact.EMPTY,
        null
    )
}
