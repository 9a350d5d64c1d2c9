package app.channel

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import app.model.SendChannelRead
import app.retry.RetryWithDelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class ChannelRepository(scheduler: Scheduler, coyoApiInterface: CoyoApiInterface) {

    val coyoApi: CoyoApiInterface = coyoApiInterface
    val channelReadSubject = PublishSubject.create<SendChannelRead>()
    val channelReadStream: Flowable<SendChannelRead>

    init {
        val source = channelReadSubject.toFlowable(BackpressureStrategy.BUFFER).observeOn(scheduler)
        val mapper = ChainMapper(this)
        // Read markers are sent one after another, with a prefetch of 2.
        @Suppress("UNCHECKED_CAST")
        val concatenated = source.concatMapSingle({ mapper.apply(it) as Single<SendChannelRead> }, 2)
        // Errors are retried after a 2-second delay through RetryWithDelay.
        channelReadStream = concatenated.retryWhen(RetryWithDelay(2L, TimeUnit.SECONDS, -1)).share()
        // The repository is an application single: the stream runs for the app's lifetime.
        channelReadStream.subscribe()
    }

}
