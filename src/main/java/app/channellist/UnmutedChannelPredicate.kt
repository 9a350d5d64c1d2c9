package app.channellist

import app.model.ChannelItem

/**
 * Keeps a channel item when its muted flag is false or null, the exact complement of
 * MutedChannelPredicate.
 */
object UnmutedChannelPredicate : (ChannelItem) -> Boolean {
    override fun invoke(it: ChannelItem): Boolean = it.channel.channel.muted != true
}
