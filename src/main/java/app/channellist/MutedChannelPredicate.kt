package app.channellist

import app.model.ChannelItem

/**
 * Keeps a channel item only when its muted flag is exactly true; null counts as not muted.
 */
object MutedChannelPredicate : (ChannelItem) -> Boolean {
    override fun invoke(it: ChannelItem): Boolean = it.channel.channel.muted == true
}
