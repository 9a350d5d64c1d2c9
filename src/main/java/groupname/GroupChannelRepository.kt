package groupname

import app.channel.UNWRAP_RESPONSE_FIRST
import app.channel.store.SessionPrefs
import app.model.Channel2
import app.model.Contact
import app.repository3.ChannelRepository
import com.quaranix.messenger.android.io.model.send.CreateChannelRequest
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import io.reactivex.Single

/**
 * Creates group chats: the current user and the chosen members, under the typed name. The new
 * channel is stored like the ones the sync brings, then handed on.
 */
class GroupChannelRepository(private val channels: ChannelRepository, private val sessionPrefs: SessionPrefs) {

    fun createGroupChannel(members: List<Contact>, groupName: String): Single<Channel2> {
        val userId = sessionPrefs.getUserId()
        val request = CreateChannelRequest(userId, groupName, ChannelType.GROUP, channels.contactIds(members))
        return channels.coyoApiInterface.createChannel(request)
            .map(UNWRAP_RESPONSE_FIRST)
            .doOnSuccess { channels.channelDaoWrapper.saveChannels(listOf(it)) }
            .map { it.toChannel(userId) }
    }
}
