/*
 * Passes the tapped item's channel model's channel to the navigator; the class is open so
 * subclasses can override the click.
 */
package app.channellist

import app.model.ChannelItem
import com.quaranix.messenger.android.feature.AppNavigator

/**
 * Opens the tapped channel's chat screen.
 */
open class NavigatingChannelClickListener(private val navigator: AppNavigator) : ChannelClickListener {
    override fun onChannelClick(channelItem: ChannelItem) {
        navigator.openChannel(channelItem.channel.channel, false)
    }
}
