/*
 * Wraps an OkHttp WebSocket as a SocketHost. createConnection opens the socket with the configured
 * headers, and the nested listener turns socket callbacks into lifecycle events and STOMP messages
 * emitted through the host. Each outgoing frame is wrapped in a one-element JSON string array.
 * Incoming text frames are unpacked from their 'a'-prefixed array form, and the single-letter
 * open, close and heartbeat frames are filtered out. The webSocket field is shared with the
 * listener, which clears it on close or failure, so later sends and disconnects do nothing until
 * createConnection runs again.
 */
package com.quaranix.messenger.android.io.network

import app.sync.SocketHost
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import java.util.TreeMap
import stomp.LifecycleEvent
import timber.log.Timber
import okio.ByteString
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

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

  /**
   * Null until createConnection runs and again after onClosed or onFailure; sendMessage and
   * disconnect use safe calls, so they are no-ops while it is null.
   */
  var webSocket: WebSocket? = null
  private var connected: Boolean = false
  private val listener: WebSocketListener = SocketListener(this)

  /**
   * Serialises and parses JSON arrays of strings; the listener also uses it to decode incoming
   * 'a[...]' frames.
   */
  private val jsonAdapter: JsonAdapter<List<String>> = Moshi.Builder()
    .build()
    .adapter(Types.newParameterizedType(List::class.java, String::class.java))

  override fun createConnection() {
    val request = Request.Builder().url(mUri).apply {
      // addHeader appends rather than replaces, so each map entry is added to the upgrade request
      // as given.
      connectHttpHeaders.forEach { addHeader(it.key, it.value) }
    }.build()

    webSocket = mOkHttpClient.newWebSocket(
      request,
      listener
    )
  }

  override fun disconnect() {
    // 1000 is the WebSocket normal-closure code; the close completes asynchronously through
    // onClosing and onClosed.
    webSocket?.close(1000, "")
  }

  override fun sendMessage(stompMessage: String) {
    // A message X is sent as the JSON text ["X"], so quotes and newlines inside the STOMP frame
    // are escaped by Moshi.
    webSocket?.send(jsonAdapter.toJson(listOf(stompMessage)))
  }

  /**
   * Holds the owning connection so it can write its connected and webSocket fields and emit events
   * and messages through it.
   */
  internal class SocketListener(private val connectionProvider: StompWebSocketConnection) :
    WebSocketListener() {

    override fun onOpen(webSocket: WebSocket, response: Response) {
      Timber.d("WebSocket - opened")
      // response headers that have a value, sorted by name; the result is not used further
      val headers = response.headers
      TreeMap(headers.names().associate { it to headers[it] }.filterValues { it != null })
      connectionProvider.connected = true

      connectionProvider.emitLifecycleEvent(LifecycleEvent(LifecycleEvent.Type.OPENED))
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
      Timber.d("WebSocket - onMessage: $text")
      when {
        // Close frames only need to start with "c" because they can carry extra data, while the
        // open frame must equal "o" exactly.
        text.startsWith(FrameType.CLOSE.code)
          // server opened
          || text == FrameType.OPEN.code -> {
          // do nothing for now
        }
        // regular messages are prefixed with 'a' and enclosed in array brackets
        // can contain multiple messages
        else -> {
          // A bare newline, an "h" frame or a decoded array containing a lone newline is logged as
          // a heartbeat instead of being emitted.
          val messages : List<String> = try {
            // For a["m1","m2"], dropping the leading 'a' leaves a JSON array that decodes to two
            // messages; other text, or malformed JSON that throws IOException, gives an empty
            // list.
            if (text.startsWith("a[")) {
              connectionProvider.jsonAdapter.fromJson(
                text.substring(1)
              )
            } else {
              null
            }
          } catch (exception: IOException) {
            null
          } ?: listOf()

          // heartbeat contains a newline character
          if (text != "\n" && !messages.contains("\n") && text != FrameType.HEARTBEAT.code) {
            // Decoded messages are emitted one by one in array order; if nothing was decoded, the
            // raw text is emitted unchanged.
            if (messages.isNotEmpty()) {
              messages.forEach(connectionProvider::emitMessage)
            } else {
              connectionProvider.emitMessage(text)
            }
          } else {
            Timber.v("RECEIVED HEARTBEAT")
          }
        }
      }
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
      // Binary frames are decoded as UTF-8 and emitted as one message, without the array
      // unwrapping used for text frames.
      val message = bytes.utf8()
      Timber.d("WebSocket - onMessage: $message")

      connectionProvider.emitMessage(message)
    }

    override fun onFailure(
      webSocket: WebSocket,
      t: Throwable,
      response: Response?
    ) {
      Timber.d("WebSocket - failure, response: $response")
      // ERROR, carrying the wrapped throwable, is emitted before CLOSED, so observers see the
      // cause first.
      connectionProvider.emitLifecycleEvent(LifecycleEvent(LifecycleEvent.Type.ERROR, Exception(t)))

      connectionProvider.webSocket = null
      connectionProvider.emitLifecycleEvent(LifecycleEvent(LifecycleEvent.Type.CLOSED))
    }

    override fun onClosed(
      webSocket: WebSocket,
      code: Int,
      reason: String
    ) {
      Timber.d("WebSocket - closed, reason: $reason")
      connectionProvider.connected = false

      connectionProvider.webSocket = null
      connectionProvider.emitLifecycleEvent(LifecycleEvent(LifecycleEvent.Type.CLOSED))
    }

    override fun onClosing(
      webSocket: WebSocket,
      code: Int,
      reason: String
    ) {
      Timber.d("WebSocket - onClosing")

      // Echoing the peer's code and reason completes the closing handshake, after which OkHttp
      // calls onClosed.
      webSocket.close(
        code,
        reason
      )
    }
  }

  /**
   * Single-letter control frames that onMessage recognises by their code.
   */
  internal enum class FrameType(val code: String) {
    CLOSE("c"),
    HEARTBEAT("h"),
    OPEN("o")
  }

  companion object
}
