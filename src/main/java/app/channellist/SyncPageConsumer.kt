package app.channellist

import app.repository.ChannelSyncRepository
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import io.reactivex.functions.Consumer

/** Stores each page of channels that the chat list's full refresh reads (kind 2). */
class SyncPageConsumer(private val repository: ChannelSyncRepository, private val kind: Int) : Consumer<Any> {

    override fun accept(value: Any) {
        @Suppress("UNCHECKED_CAST")
        repository.saveChannels((value as ContentResponse<ChannelResponse>).content)
    }
}
