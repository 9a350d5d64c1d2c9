package com.quaranix.messenger.android.jobs

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.StubChannel
import backend.channels
import backend.postMessage
import com.quaranix.messenger.android.Start
import com.quaranix.messenger.android.StubHost
import com.quaranix.messenger.android.signIn
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.UUID

/** The chat area's jobs, each run from the launcher against the stub backend. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Start.ServiceHost::class, Start.RecreateHost::class], qualifiers = "w411dp-h1400dp")
class ChatJobsTest {
    private val user = Start()
    private val backend get() = StubHost.backend

    companion object {
        @JvmStatic @BeforeClass
        fun backend() {
            StubHost.backend
        }
    }

    private fun id(name: String) = backend.user(name)!!.id

    /** A channel of the named users, stored in the stub, with messages posted in turn by their authors. */
    private fun channel(members: List<String>, name: String? = null, vararg messages: Pair<String, String>): StubChannel {
        val channel = StubChannel(UUID.randomUUID().toString(), members.map { id(it) }, name)
        backend.channels += channel
        for ((author, text) in messages) { backend.postMessage(channel, id(author), text); Thread.sleep(5) }
        return channel
    }

    /** The chat list's rows, top to bottom, as name / last message / unread count. */
    private fun rows(): List<String> {
        val list = user.find("channels_fragment_recycler_view") as RecyclerView
        return (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            fun text(name: String) = row.findViewById<TextView>(row.resources.getIdentifier(name, "id", row.context.packageName))
                ?.takeIf { it.visibility == View.VISIBLE }?.text?.toString().orEmpty()
            "${text("channel_item_name")} / ${text("channel_item_last_message")} / ${text("channel_item_unread_count")}"
        }
    }

    /** J22: after sign-in, the chat list shows a chat with its partner, last message and unread count, synced from the stub. */
    @Test
    fun j22ChatListShowsLastMessageAndUnreadCount() {
        channel(listOf("anna", "ben"), null, "ben" to "Hello from Ben", "ben" to "Lunch today?")
        user.signIn("anna")
        user.command("tap Channels")
        user.command("wait 3000")
        val rows = rows()
        assertTrue(rows.toString(), "Ben Kovac / Lunch today? / 2" in rows)
    }
}
