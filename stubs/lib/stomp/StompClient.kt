// Replacement for the STOMP client library (not served here): STOMP 1.1 over a ConnectionProvider
// with topic subscriptions, sending and a lifecycle stream. The connect handshake is driven by the
// caller (handlers.LifecycleEventConsumer, forwarding.ForwardingConsumer).
package stomp

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import protocol.StompHeader
import stompfilter.MessageFilter
import stompmessage.StompMessage
import stomptopic.TopicKey
import java.util.UUID

class StompClient(val connectionProvider: ConnectionProvider) {
    var headers: List<StompHeader> = emptyList()
    var lifecycleDisposable: Disposable? = null
    var messagesDisposable: Disposable? = null
    val heartBeatTask = HeartBeatTask()
    var pathMatcher: MessageFilter? = null
    val lifecyclePublishSubject: PublishSubject<LifecycleEvent> = PublishSubject.create()

    @Volatile
    var connected = false
    private val messages: PublishSubject<StompMessage> = PublishSubject.create()

    fun isConnected() = connected

    fun lifecycle(): Flowable<LifecycleEvent> = lifecyclePublishSubject.toFlowable(BackpressureStrategy.BUFFER)

    fun messageStream(): PublishSubject<StompMessage> = messages

    fun send(message: StompMessage): Completable = connectionProvider.send(message.compile())

    /** MESSAGE frames for [destination]: SUBSCRIBE on subscription, UNSUBSCRIBE when cancelled. */
    fun topic(destination: String, headerList: List<StompHeader>?): Flowable<StompMessage> {
        val key = TopicKey(destination, headerList.orEmpty())
        val id = UUID.randomUUID().toString()
        return messages.toFlowable(BackpressureStrategy.BUFFER)
            .filter { it.command == "MESSAGE" && (pathMatcher?.shouldHandle(key, it) ?: (it.getHeader("destination") == destination)) }
            .doOnSubscribe {
                send(StompMessage("SUBSCRIBE", listOf(StompHeader("id", id), StompHeader("destination", destination)) + key.headerList, null))
                    .onErrorComplete().subscribe()
            }
            .doOnCancel { send(StompMessage("UNSUBSCRIBE", listOf(StompHeader("id", id)), null)).onErrorComplete().subscribe() }
    }

    fun disconnect() {
        runCatching { send(StompMessage("DISCONNECT", emptyList(), null)).blockingAwait() }
        lifecycleDisposable?.dispose()
        messagesDisposable?.dispose()
        connected = false
        connectionProvider.disconnect()
    }
}
