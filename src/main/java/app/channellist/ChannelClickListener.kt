package app.channellist

import app.model.ChannelItem

/**
 * Receives a tap on a channel row.
 */
interface ChannelClickListener {
    fun onChannelClick(channelItem: ChannelItem)
}
