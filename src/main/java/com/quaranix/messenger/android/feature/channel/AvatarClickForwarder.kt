/*
 * Adapts a ChannelEventListener to a (Contact) -> Unit function that forwards each contact to
 * onAvatarClicked.
 */
package com.quaranix.messenger.android.feature.channel

import app.channel.ChannelEventListener
import app.model.Contact

class AvatarClickForwarder(private val receiver: ChannelEventListener) : (Contact) -> Unit {
    override fun invoke(p1: Contact) {
        receiver.onAvatarClicked(p1)
    }
}
