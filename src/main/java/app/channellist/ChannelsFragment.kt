package app.channellist

import android.widget.TextView
import com.quaranix.reisser.engage.android.R

/**
 * The chats tab of the home screen; its Koin scope (ChannelListModule) supplies the adapter,
 * click listener, renderers and the selection's action mode.
 */
class ChannelsFragment : ChannelListFragment() {
    /** Shown as the tab: the home toolbar takes the tab's title. */
    override fun hideAppBarContent() {
        super.hideAppBarContent()
        activity?.findViewById<TextView>(R.id.home_fragment_toolbar_title)?.apply {
            setText(R.string.tab_channels_title)
            contentDescription = text
        }
    }
}
