package app.channel

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import app.model.SendChannelRead
import app.retry.RetryWithDelay
import java.util.concurrent.TimeUnit

class ChannelRepository(scheduler: eh.n_2, coyoApiInterface: CoyoApiInterface) {

    val coyoApi: CoyoApiInterface = coyoApiInterface
    val channelReadSubject = ei.b_2<SendChannelRead>()
    val channelReadStream: eh.d_2<SendChannelRead>

    init {
        val source = channelReadSubject.z(5).n(scheduler)
        val mapper = SendChannelReadMapper(this)
        // Checks the prefetch value 2 that is passed to the stage below.
        lh.b_2.a(2, "prefetch")
        val concatenated = rh.b_2(source, mapper, 1, 2)
        // Errors are retried after a 2-second delay through RetryWithDelay.
        channelReadStream = ph.f0_2(concatenated, RetryWithDelay(2L, TimeUnit.SECONDS, -1)).o()
    }

}
