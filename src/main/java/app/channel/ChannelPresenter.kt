package app.channel

import app.callbacks2.CallbackDispatcher
import app.repository.MessageDaoWrapper
import app.error.ErrorHandler
import app.channel.store.SessionPrefs

internal class ChannelPresenter(
    val channelId: String,
    val messageDaoWrapper: MessageDaoWrapper,
    val sharedPreferences: SessionPrefs,
    val scroller: ChannelScrollController,
    errorHandler: ErrorHandler
) {

    private val subject: ei.c_2<String> = ei.c_2.create<String>()
    /**
     * Kept so the chain built in init can be disposed.
     */
    private val subscription: hh.c_2

    init {
        // Each id pushed into subject passes through LocalMessageFetcher and then
        // CallbackDispatcher. Errors go to errorHandler.
        subscription = subject.n(LocalMessageFetcher(this), false, Int.MAX_VALUE)
            .l(CallbackDispatcher(this), lh.a_2.d, lh.a_2.c, lh.a_2.c)
            .v(lh.a_2.d, ErrorHandlerConsumer(errorHandler, 1), lh.a_2.c, lh.a_2.d)
    }

}
