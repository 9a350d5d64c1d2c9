/*
 * Function object that forwards an avatar click on a contact to the channel listener.
 */
package app.channel

import app.model.Contact

internal class AvatarClickHandler(
        private val listener: ChannelEventListener
) : (Contact) -> Unit {

    override fun invoke(user: Contact) {
        listener.onAvatarClicked(user)
    }
}
