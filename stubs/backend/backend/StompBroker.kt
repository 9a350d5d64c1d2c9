// Stand-in for the backend's STOMP websocket (test and launcher use only): accepts the upgrade,
// speaks SockJS-style framing ("o" on open, a["frame"] arrays) and STOMP 1.1 CONNECT, SUBSCRIBE,
// UNSUBSCRIBE, SEND and DISCONNECT; pushes MESSAGE frames to the subscribers of a destination.
package backend

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class StompBroker(private val backend: StubBackend) {

    /** One subscription of one socket. */
    class Subscription(val socket: WebSocket, val id: String, val destination: String, val userId: String?)

    val subscriptions = CopyOnWriteArrayList<Subscription>()

    fun upgrade(request: RecordedRequest, user: StubUser?): MockResponse {
        val csrf = request.requestUrl?.queryParameter("_csrf")
        val userId = user?.id ?: csrf?.let { t -> backend.csrfTokens.entries.firstOrNull { it.value == t }?.key }
            ?.let { backend.webSessions[it] }
        if (userId == null) return backend.empty(401)
        return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                webSocket.send("o")
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                @Suppress("UNCHECKED_CAST")
                val frames = (runCatching { backend.parse(text) }.getOrNull() as? List<String>) ?: listOf(text)
                frames.forEach { receive(webSocket, parse(it), userId) }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                subscriptions.removeIf { it.socket == webSocket }
                webSocket.close(code, reason)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                subscriptions.removeIf { it.socket == webSocket }
            }
        })
    }

    private fun receive(socket: WebSocket, frame: Frame, userId: String) {
        // Unlike a STOMP 1.1 broker, which answers an unknown command or a CONNECT without a
        // usable accept-version with an ERROR frame, this stub replies CONNECTED with version 1.1
        // whatever the client asks for and silently ignores every other command.
        when (frame.command) {
            "CONNECT", "STOMP" -> send(socket, Frame("CONNECTED", mapOf("version" to "1.1", "heart-beat" to "0,0"), ""))
            "SUBSCRIBE" -> subscriptions += Subscription(socket, frame.headers["id"].orEmpty(), frame.headers["destination"].orEmpty(), userId)
            "UNSUBSCRIBE" -> subscriptions.removeIf { it.socket == socket && it.id == frame.headers["id"] }
            "SEND" -> publish(frame.headers["destination"].orEmpty(), frame.body)
            "DISCONNECT" -> {
                subscriptions.removeIf { it.socket == socket }
                frame.headers["receipt"]?.let { send(socket, Frame("RECEIPT", mapOf("receipt-id" to it), "")) }
            }
        }
    }

    /**
     * Pushes [body] to the subscribers of [destination]; a /user/ destination reaches only the
     * subscriptions of [toUserId] (or every signed-in user when null).
     */
    fun publish(destination: String, body: String, toUserId: String? = null) {
        subscriptions.filter { it.destination == destination && (toUserId == null || it.userId == toUserId) }.forEach {
            send(it.socket, Frame("MESSAGE", mapOf("destination" to destination, "subscription" to it.id,
                "message-id" to UUID.randomUUID().toString(), "content-type" to "application/json"), body))
        }
    }

    private fun send(socket: WebSocket, frame: Frame) {
        socket.send("a" + backend.moshi.adapter(List::class.java).toJson(listOf(frame.encode())))
    }

    class Frame(val command: String, val headers: Map<String, String>, val body: String) {
        fun encode(): String = buildString {
            append(command).append('\n')
            headers.forEach { (k, v) -> append(k).append(':').append(v).append('\n') }
            append('\n').append(body).append('\u0000')
        }
    }

    /**
     * STOMP 1.1 decodes the escapes \n, \c and \\ in header names and values and honors
     * content-length for the body; this stub does neither: it keeps headers as sent and always
     * cuts the body at the trailing NUL bytes.
     */
    private fun parse(text: String): Frame {
        val head = text.substringBefore("\n\n")
        val lines = head.lines()
        val headers = lines.drop(1).filter { it.contains(':') }.associate { it.substringBefore(':') to it.substringAfter(':') }
        return Frame(lines.first().trim(), headers, text.substringAfter("\n\n", "").trimEnd('\u0000'))
    }
}
