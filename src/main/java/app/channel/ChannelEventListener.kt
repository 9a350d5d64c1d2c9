package app.channel

import app.model.Contact

/**
 * Callback for channel events, each delivered as a Contact.
 */
interface ChannelEventListener {
    fun onEvent(event: Contact)
}
