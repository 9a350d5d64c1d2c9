/*
 * Pairs a channel with a single contact and an optional pin state.
 */
package app.channel.model

import app.model.Channel2
import app.model.ChannelPinned
import app.model.Contact

data class ChannelWithContact(@JvmField val channel: Channel2, @JvmField val contact: Contact, @JvmField val channelPinned: ChannelPinned?) {

    companion object {
        /**
         * Built on first access and then reused, with no pin state.
         */
        val lazyEmpty by lazy { ChannelWithContact(Channel2.defaultInstance, Contact.EMPTY, null) }
    }
}
