package app.channel

import app.model.Contact

/**
 * Callback for channel events, each delivered as a Contact.
 */
interface ChannelEventListener {
    fun onEvent(event: Contact)

    /** A tap on a message author's avatar: an event for that contact. */
    fun onAvatarClicked(contact: Contact) = onEvent(contact)
}
