// Replacement for the STOMP client library's connect step (not served here): on OPENED sends
// CONNECT with the given headers, on CLOSED/ERROR marks the client disconnected; then passes the
// event on to the client's lifecycle stream.
package handlers

import io.reactivex.functions.Consumer
import protocol.StompHeader
import stomp.LifecycleEvent
import stomp.StompClient
import stompmessage.StompMessage

class LifecycleEventConsumer(private val client: StompClient, private val headers: List<StompHeader>) : Consumer<LifecycleEvent> {
    override fun accept(event: LifecycleEvent) {
        if (event.type == LifecycleEvent.Type.OPENED) {
            val beat = StompHeader("heart-beat", "${client.heartBeatTask.heartbeatInterval},0")
            client.send(StompMessage("CONNECT", headers + beat, null))
                .subscribe({ client.lifecyclePublishSubject.onNext(event) }, { client.lifecyclePublishSubject.onNext(LifecycleEvent(LifecycleEvent.Type.ERROR, Exception(it))) })
        } else {
            client.connected = false
            client.lifecyclePublishSubject.onNext(event)
        }
    }
}
