/*
 * Wraps a ChannelEventListener as a (Contact) -> Unit function passing every contact to
 * onAvatarClicked.
 */
package com.quaranix.messenger.android.feature.channel

import app.channel.ChannelEventListener
import app.model.Contact

class AvatarClickHandler(private val receiver: ChannelEventListener) : (Contact) -> Unit {
    override fun invoke(p1: Contact) {
        receiver.onAvatarClicked(p1)
    }
}
