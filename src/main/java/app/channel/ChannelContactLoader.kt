package app.channel

import app.model.Channel2
import app.model.UnreadMessageCount
import app.repository.ChannelSyncRepository
import com.quaranix.reisser.engage.android.R
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.Callable

/** The resource of [ChannelViewModel.loadChannelContact]: the repository the channel is read from. */
class ChannelContactSupplier(private val owner: ChannelViewModel) : Callable<ChannelSyncRepository> {
    override fun call(): ChannelSyncRepository = owner.channelDaoWrapper
}

/** Loads the channel once; a channel not stored yet gives [Channel2.EMPTY]. */
class ChannelContactLoader(
    private val owner: ChannelViewModel,
    private val channelId: String,
    private val currentUserId: String
) : Function<ChannelSyncRepository, SingleSource<Channel2>> {
    override fun apply(repository: ChannelSyncRepository): SingleSource<Channel2> =
        repository.channelById(channelId).toSingle(Channel2.EMPTY)
}

/** Nothing is held open while the channel is read. */
class ChannelContactDisposer(private val owner: ChannelViewModel) : Consumer<ChannelSyncRepository> {
    override fun accept(repository: ChannelSyncRepository) = Unit
}

/** A channel's status line: the archived text while the channel is deleted, else empty. */
class ChannelStatusMapper(private val owner: ChannelViewModel) : Function<UnreadMessageCount, ObservableSource<String>> {
    override fun apply(count: UnreadMessageCount): ObservableSource<String> =
        owner.channelDaoWrapper.channelById(owner.channelId).toObservable().map { channel ->
            if (channel.deleted == true) owner.archivedText() else ""
        }
}
