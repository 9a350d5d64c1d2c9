/*
 * Runs StompWebSocketConnection against a stub backend over a plain websocket, with ben's access
 * token in the URL's query. The test writes the STOMP CONNECT and SUBSCRIBE frames itself. A
 * message that anna posts to their shared channel must then arrive as a MESSAGE frame on ben's
 * subscription. Frames from messages() are parsed and queued so the test thread can poll them with
 * timeouts. The lifecycle's OPENED event must come before the first send.
 */
package com.quaranix.messenger.android.io.network

import backend.StubBackend
import backend.StubChannel
import backend.channels
import backend.postMessage
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import protocol.StompHeader
import stompmessage.StompMessage
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** J33: a chat message sent on the backend is pushed over the STOMP websocket to the subscriber. */
class StompWebSocketConnectionTest {
    /**
     * JUnit makes one instance per test, so each test gets its own stub, which tearDown shuts
     * down.
     */
    private val backend = StubBackend().start()

    @After
    fun tearDown() = backend.shutdown()

    @Test
    fun messagePushedOverStompReachesSubscriber() {
        val anna = backend.user("anna")!!
        val ben = backend.user("ben")!!
        val channel = StubChannel("c1", listOf(anna.id, ben.id), null).also { backend.channels += it }
        val token = backend.issueTokens(ben)["access_token"]
        val url = "ws://${backend.domain}/api/ws/7/abc/websocket?access_token=$token"
        val connection = StompWebSocketConnection(url, mapOf("X-CSRF-TOKEN" to ""), OkHttpClient())
        val frames = LinkedBlockingQueue<StompMessage>()
        val opened = CountDownLatch(1)
        connection.lifecycle().subscribe { if (it.type == stomp.LifecycleEvent.Type.OPENED) opened.countDown() }
        // Subscribing before the wait on opened means the CONNECTED reply already has a listener
        // to land in.
        val subscription = connection.messages().map { StompMessage.from(it) }.subscribe { frames.put(it) }
        assertTrue(opened.await(5, TimeUnit.SECONDS))

        connection.send(StompMessage("CONNECT", listOf(StompHeader("accept-version", "1.1")), null).compile()).blockingAwait()
        assertEquals("CONNECTED", frames.poll(5, TimeUnit.SECONDS)?.command)
        connection.send(StompMessage("SUBSCRIBE", listOf(StompHeader("id", "s1"), StompHeader("destination", "/user/topic/messaging")), null).compile()).blockingAwait()
        // The SUBSCRIBE send completes once the frame is written, not once the stub has recorded
        // it. Posting before the stub lists the subscription could lose the push. The loop gives
        // up after 5 s, and a missing push then fails at the poll.
        val deadline = System.currentTimeMillis() + 5000
        while (backend.stomp.subscriptions.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)

        backend.postMessage(channel, anna.id, "Hello Ben")
        // The !! fails the test if no frame arrives within 5 s.
        val pushed = frames.poll(5, TimeUnit.SECONDS)!!
        assertEquals("MESSAGE", pushed.command)
        assertEquals("/user/topic/messaging", pushed.getHeader("destination"))
        assertTrue(pushed.payload.contains("Hello Ben"))
        subscription.dispose()
        connection.disconnect()
    }
}
