package app.channel.store

import app.model.Message2

/** A notification row of a channel (member added, channel renamed ...), shown without an author. */
data class ChannelNotification(override val message: Message2) : ChannelItem(message) {
    override fun getKey() = message.id
}
