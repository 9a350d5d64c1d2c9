// Replacement for the STOMP client library's transport base (not served here; the app names it
// app.sync.SocketHost): turns a concrete socket's callbacks into the ConnectionProvider streams.
package app.sync

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import okhttp3.OkHttpClient
import stomp.ConnectionProvider
import stomp.LifecycleEvent

abstract class SocketHost(
    private val uri: String,
    private val connectHeaders: Map<String, String>,
    private val okHttpClient: OkHttpClient
) : ConnectionProvider {
    private val lifecycleSubject: PublishSubject<LifecycleEvent> = PublishSubject.create()
    private val messageSubject: PublishSubject<String> = PublishSubject.create()

    abstract fun createConnection()

    abstract fun sendMessage(stompMessage: String)

    override fun messages(): Flowable<String> =
        messageSubject.toFlowable(BackpressureStrategy.BUFFER).doOnSubscribe { createConnection() }

    /**
     * Unlike the library's provider, which errors with "Not connected" when no socket is open,
     * this hands the frame to sendMessage unchecked.
     */
    override fun send(stompMessage: String): Completable = Completable.fromAction { sendMessage(stompMessage) }

    override fun lifecycle(): Flowable<LifecycleEvent> = lifecycleSubject.toFlowable(BackpressureStrategy.BUFFER)

    fun emitLifecycleEvent(event: LifecycleEvent) = lifecycleSubject.onNext(event)

    fun emitMessage(message: String) = messageSubject.onNext(message)
}
