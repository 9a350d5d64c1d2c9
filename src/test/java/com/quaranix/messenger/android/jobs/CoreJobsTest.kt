package com.quaranix.messenger.android.jobs

import backend.StubChannel
import backend.channels
import backend.postMessage
import com.quaranix.messenger.android.Start
import com.quaranix.messenger.android.StubHost
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.signIn
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.UUID

/** The data layer's and the network layer's jobs, each run from the launcher against the stub backend. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Start.ServiceHost::class, Start.RecreateHost::class])
class CoreJobsTest {
    private val user = Start()
    private val backend get() = StubHost.backend

    companion object {
        @JvmStatic @BeforeClass
        fun backend() {
            StubHost.backend
        }
    }

    /** Runs the app until [done] holds (at most [ms]). */
    private fun waitFor(ms: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) user.command("wait 100")
        check(done()) { "timed out" }
    }

    /** Runs [block] off the main thread, as Room requires of the app's own reads. */
    private fun <T> io(block: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().let { e ->
        try { e.submit(block).get() } finally { e.shutdown() }
    }

    /** J33: after sign-in the app holds the websocket; a message the stub pushes into a chat of the user is stored. */
    @Test
    fun j33NewMessagePushedOverTheWebsocketIsStored() {
        user.signIn("clara")
        val clara = backend.user("clara")!!
        val ben = backend.user("ben")!!
        waitFor { backend.stomp.subscriptions.any { it.userId == clara.id && it.destination == "/user/topic/messaging" } }
        val channel = StubChannel(UUID.randomUUID().toString(), listOf(clara.id, ben.id), null).also { backend.channels += it }
        val sent = backend.postMessage(channel, ben.id, "Live from Ben")
        val messages = GlobalContext.get().get<CoyoDatabase>().messageDao()
        waitFor { io { messages.findTag(sent["id"] as String) } != null }
        val stored = io { messages.findTag(sent["id"] as String) }!!
        assertEquals("Live from Ben", stored.message)
        assertEquals(channel.id, stored.channelId)
    }
}
