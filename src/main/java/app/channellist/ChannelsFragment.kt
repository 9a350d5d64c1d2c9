package app.channellist

/**
 * The chats tab of the home screen; its Koin scope (ChannelListModule) supplies the adapter,
 * click listener, renderers and the selection's action mode.
 */
class ChannelsFragment : ChannelListFragment()
