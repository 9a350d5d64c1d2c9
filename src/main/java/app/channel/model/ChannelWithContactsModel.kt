/*
 * Pairs a channel with all of its contacts and an optional pin state.
 */
package app.channel.model

import app.model.Channel2
import app.model.ChannelPinned
import app.model.Contact

data class ChannelWithContactsModel(val channel: Channel2 = Channel2.DEFAULT, val channelContacts: List<Contact> = emptyList(), val channelPinned: ChannelPinned? = null) {

    companion object {
        /**
         * EMPTY equals an instance built with every default: the default channel, no contacts and
         * no pin.
         */
        @JvmField
        val EMPTY = ChannelWithContactsModel(Channel2.DEFAULT, emptyList(), null)
    }
}
