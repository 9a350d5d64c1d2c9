package app.channel

import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import app.callbacks2.CallbackDispatcher
import app.repository.MessageDaoWrapper
import app.error.ErrorHandler
import app.channel.store.SessionPrefs

class ChannelPresenter(
    @JvmField
    val channelId: String,
    @JvmField
    val messageDaoWrapper: MessageDaoWrapper,
    val sharedPreferences: SessionPrefs,
    val scroller: ChannelScrollController,
    errorHandler: ErrorHandler
) {

    private val subject: PublishSubject<String> = PublishSubject.create<String>()
    /**
     * Kept so the chain built in init can be disposed.
     */
    private val subscription: Disposable

    init {
        // Each text pushed into subject is paired with the channel's last timestamp, then goes to
        // CallbackDispatcher, which stores it as a message to send. Errors go to errorHandler.
        @Suppress("UNCHECKED_CAST")
        subscription = subject.flatMap({ ChainMapper(this).apply(it) as ObservableSource<Any?> }, false, Int.MAX_VALUE)
            .doOnNext(CallbackDispatcher(this))
            .subscribe({ }, ErrorConsumer(errorHandler, 1))
    }

    /** Queues [text] to be stored as an unsent message of this channel; the sending job posts it. */
    fun send(text: String) {
        subject.onNext(text)
    }
}
