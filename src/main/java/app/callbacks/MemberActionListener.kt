package app.callbacks

import app.channel.store.ChannelMessage

/**
 * Callback that is executed when an action is selected.
 */
interface MemberActionListener {

    /**
     * Called when an action has been selected.
     * @param message The [ChannelMessage] the action applies to
     */
    fun onMemberAction(message: ChannelMessage, action: Int)
}
