package app.model

import app.list.ListItem
import com.quaranix.messenger.android.io.model.UserRole

/** A member of a chat channel as the member list shows it, with the member's role in the channel. */
class ChannelMemberItem(@JvmField val member: Contact, @JvmField val channel: Channel2?) : ListItem<Contact>() {

    @JvmField
    var role: UserRole = UserRole.MEMBER

    override fun content(): Contact = member
}
