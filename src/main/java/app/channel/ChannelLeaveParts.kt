package app.channel

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.Callable

/**
 * Start of leaving or archiving a chat (kind 1): sending is switched off while the request runs.
 */
class ChannelResourceSupplier(private val viewModel: ChannelViewModel, private val kind: Int) : Callable<Unit> {
    override fun call() {
        viewModel.canSend.postValue(false)
    }
}

/** Leaving or archiving a chat (kind 1): the user is removed from the channel on the server. */
class ChannelCompletableFactory(
    private val viewModel: ChannelViewModel,
    private val channelId: String,
    private val userId: String,
    private val kind: Int
) : Function<Unit, CompletableSource> {
    override fun apply(unit: Unit): CompletableSource =
        viewModel.channelsRepository.removeUser(channelId, userId)
}

/** End of leaving or archiving a chat, either way: sending is switched on again. */
class ChannelResourceDisposer(private val viewModel: ChannelViewModel, private val channelId: String) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        viewModel.canSend.postValue(true)
    }
}
