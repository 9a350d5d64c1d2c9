package com.quaranix.messenger.android.io.network

import app.sync.SocketHost
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import java.util.TreeMap
import mm.ByteString
import xl.OkHttpClient
import xl.Request
import xl.Response
import xl.WebSocket
import xl.WebSocketListener

/**
 * Connects to stomp server over a websocket
 */
internal class StompWebSocketConnection(
  private val mUri: String,
  private val connectHttpHeaders: Map<String, String>,
  private val mOkHttpClient: OkHttpClient
) : SocketHost(
  mUri,
  connectHttpHeaders,
  mOkHttpClient
) {

  private var webSocket: WebSocket? = null
  private var connected: Boolean = false
  private val listener: WebSocketListener = SocketListener(this)

  private val jsonAdapter: JsonAdapter<List<String>> = Moshi.Builder()
    .build()
    .adapter(Types.newParameterizedType(List::class.java, String::class.java))

  override fun createConnection() {
    val request = Request.Builder().i(mUri).apply {
      connectHttpHeaders.forEach { a(it.key, it.value) }
    }.b()

    webSocket = mOkHttpClient.newWebSocket(
      request,
      listener
    )
  }

  override fun disconnect() {
    // 1000 is the normal-closure status code.
    webSocket?.close(1000, "")
  }

  override fun sendMessage(stompMessage: String) {
    // Outgoing frames are wrapped in a one-element JSON string array, the same shape that incoming
    // array frames use.
    webSocket?.send(jsonAdapter.e(listOf(stompMessage)))
  }

  internal class SocketListener(private val connectionProvider: StompWebSocketConnection) :
    WebSocketListener() {

    override fun f(webSocket: WebSocket, response: Response) {
      eo.a_2.a("WebSocket - opened")
      // response headers that have a value, sorted by name; the result is not used further
      val headers = response.A
      TreeMap(headers.i().associate { it to headers.d(it) }.filterValues { it != null })
      // This is set only once the handshake response arrives, and the closed callback resets it.
      connectionProvider.connected = true

      connectionProvider.emitLifecycleEvent(go.a_2(go.a_2.a_3.OPENED))
    }

    override fun d(webSocket: WebSocket, text: String) {
      eo.a_2.a("WebSocket - onMessage: $text")
      when {
        // Any text starting with "c", and the bare "o" frame, are ignored and never reach
        // emitMessage.
        text.startsWith(FrameType.CLOSE.code)
          // server opened
          || text == FrameType.OPEN.code -> {
          // do nothing for now
        }
        // regular messages are prefixed with 'a' and enclosed in array brackets
        // can contain multiple messages
        else -> {
          val messages : List<String> = try {
            // Array frames look like a["..."]; dropping the leading 'a' leaves a JSON array of
            // strings, one per message.
            if (text.startsWith("a[")) {
              connectionProvider.jsonAdapter.b(
                text.substring(1)
              )
            } else {
              null
            }
          } catch (exception: IOException) {
            // An unparsable array and non-array text both end as an empty list, so the raw text is
            // emitted whole below.
            null
          } ?: listOf()

          // heartbeat contains a newline character
          if (text != "\n" && !messages.contains("\n") && text != FrameType.HEARTBEAT.code) {
            if (messages.isNotEmpty()) {
              messages.forEach(connectionProvider::emitMessage)
            } else {
              connectionProvider.emitMessage(text)
            }
          } else {
            eo.a_2.c.k("RECEIVED HEARTBEAT")
          }
        }
      }
    }

    override fun e(webSocket: WebSocket, bytes: ByteString) {
      val message = bytes.S()
      eo.a_2.a("WebSocket - onMessage: $message")

      connectionProvider.emitMessage(message)
    }

    override fun c(
      webSocket: WebSocket,
      t: Throwable,
      response: Response?
    ) {
      eo.a_2.a("WebSocket - failure, response: $response")
      // A failure emits ERROR first, then drops the socket reference and emits CLOSED.
      connectionProvider.emitLifecycleEvent(go.a_2(go.a_2.a_3.ERROR, Exception(t)))

      connectionProvider.webSocket = null
      connectionProvider.emitLifecycleEvent(go.a_2(go.a_2.a_3.CLOSED))
    }

    override fun a(
      webSocket: WebSocket,
      code: Int,
      reason: String
    ) {
      eo.a_2.a("WebSocket - closed, reason: $reason")
      connectionProvider.connected = false

      connectionProvider.webSocket = null
      connectionProvider.emitLifecycleEvent(go.a_2(go.a_2.a_3.CLOSED))
    }

    override fun b(
      webSocket: WebSocket,
      code: Int,
      reason: String
    ) {
      eo.a_2.a("WebSocket - onClosing")

      // Answers the peer's close with the same code and reason; the socket reference is cleared
      // later, in the closed callback.
      webSocket.close(
        code,
        reason
      )
    }
  }

  internal enum class FrameType(val code: String) {
    CLOSE("c"),
    HEARTBEAT("h"),
    OPEN("o")
  }

  companion object
}
