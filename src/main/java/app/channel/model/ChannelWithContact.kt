package app.channel.model

import app.model.Channel2
import app.model.ChannelPinned
import app.model.Contact

data class ChannelWithContact(val channel: Channel2, val contact: Contact, val channelPinned: ChannelPinned?) {

    companion object {
        /**
         * Built once on first access, then shared by every caller.
         */
        val lazyEmpty by lazy { ChannelWithContact(Channel2.defaultInstance, Contact.EMPTY, null) }
    }
}
