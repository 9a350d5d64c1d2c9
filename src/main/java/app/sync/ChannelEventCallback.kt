package app.sync

import app.model.Channel2
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelStatusUpdatedResponse
import com.quaranix.messenger.android.io.network.WebSocketService
import io.reactivex.functions.Consumer
import kotlinx.coroutines.launch

/**
 * What the socket's channel events do to a channel that is stored: a status change fetches the
 * channel again, an update stores the channel the event carries, and leaving removes the channel
 * with its messages.
 */
class ChannelEventCallback private constructor(
    private val service: WebSocketService,
    private val update: ChannelResponse?,
    private val leave: Boolean
) : Consumer<Channel2> {

    /** The channel's status changed on the server ([content] names it). */
    constructor(service: WebSocketService, content: WebSocketChannelStatusUpdatedResponse.NestedContent) :
        this(service, null, false)

    /** The channel was updated; [channelResponse] is its new state. */
    constructor(channelResponse: ChannelResponse, service: WebSocketService) : this(service, channelResponse, false)

    /** The user left the channel [channelId]. */
    constructor(service: WebSocketService, channelId: String) : this(service, null, true)

    override fun accept(channel: Channel2) {
        when {
            leave -> {
                service.settings.channelDao.deleteTask(channel.id)
                service.messageStore.clearChannelData(channel.id)
            }
            update != null -> service.settings.saveChannels(listOf(update))
            else -> service.launch {
                service.channelRepository.coyoApiInterface.getChannelDeferred(channel.id).body()?.let {
                    service.settings.saveChannels(listOf(it))
                }
            }
        }
    }
}
