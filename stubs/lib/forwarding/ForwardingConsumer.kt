// Replacement for the STOMP client library (not served here): passes received frames to the
// client's message stream, or marks the client connected when the CONNECTED frame arrives.
package forwarding

import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import stomp.StompClient
import stompmessage.StompMessage

class ForwardingConsumer private constructor(
    private val stream: PublishSubject<StompMessage>?,
    private val client: StompClient?
) : Consumer<StompMessage> {
    constructor(stream: PublishSubject<StompMessage>) : this(stream, null)
    constructor(client: StompClient) : this(null, client)

    override fun accept(message: StompMessage) {
        stream?.onNext(message)
        client?.connected = true
    }
}
