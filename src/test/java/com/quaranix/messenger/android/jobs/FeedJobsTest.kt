package com.quaranix.messenger.android.jobs

import android.widget.TextView
import backend.feed
import backend.postTimelineItem
import com.quaranix.messenger.android.Start
import com.quaranix.messenger.android.StubHost
import com.quaranix.messenger.android.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The feed area's jobs (timeline, comments, likes, news), each run from the launcher against the stub backend. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Start.ServiceHost::class, Start.RecreateHost::class])
class FeedJobsTest {
    private val user = Start()
    private val b get() = StubHost.backend

    companion object {
        @JvmStatic @BeforeClass
        fun backend() {
            StubHost.backend
        }
    }

    private fun itemId(text: String): String? =
        b.feed.items.firstOrNull { (it["data"] as Map<*, *>)["message"] == text }?.get("id") as String?

    private fun shown(text: String) = runCatching { user.find(text) }.isSuccess

    /** J38: the timeline lists the posts, newest first; a like is counted; the author deletes a post. */
    @Test
    fun j38TimelineListsLikesAndDeletes() {
        val clara = b.user("clara")!!
        b.postTimelineItem(b.user("ben")!!, "J38 post by ben")
        b.postTimelineItem(clara, "J38 own post by clara")
        user.signIn("clara")
        user.command("wait 2000")
        user.find("J38 own post by clara")
        user.find("J38 post by ben")
        val own = itemId("J38 own post by clara")!!

        // The newest item is the own post: its like count is tapped.
        user.command("tap likeCount")
        user.command("wait 2000")
        assertTrue(b.feed.likes.filterKeys { it.endsWith("/$own") }.values.any { clara.id in it })
        assertEquals("1", (user.find("likeCount") as TextView).text.toString())

        // Its options offer delete.
        user.command("tap timelineHeaderMoreOptions")
        user.command("tap bottomSheetTimelineDeleteItem")
        user.command("wait 2000")
        assertEquals(null, itemId("J38 own post by clara"))
        assertTrue(!shown("J38 own post by clara"))
        user.find("J38 post by ben")
    }

    /** J40: a post written in the composer is stored and shown on the timeline. */
    @Test
    fun j40WriteAPost() {
        user.signIn("ben")
        user.command("wait 2000")
        user.command("tap Timeline share something")
        assertEquals("CreateTimelineItemActivity", user.top().javaClass.simpleName)
        user.command("type postText J40 hello from ben")
        user.command("menu menuPostTimelineItem")
        user.command("wait 3000")
        assertEquals("HomeActivity", user.top().javaClass.simpleName)
        assertTrue(itemId("J40 hello from ben") != null)
        user.find("J40 hello from ben")
    }

    /** J41: a colleague's post is reported from its options with a message. */
    @Test
    fun j41ReportAPost() {
        b.postTimelineItem(b.user("ben")!!, "J41 post by ben")
        user.signIn("clara")
        user.command("wait 2000")
        user.find("J41 post by ben")
        user.command("tap timelineHeaderMoreOptions")
        user.command("tap bottomSheetTimelineReportItem")
        assertEquals("ReportItemActivity", user.top().javaClass.simpleName)
        user.command("type reportMessage Not for this timeline")
        user.command("tap sendReportButton")
        user.command("wait 2000")
        val id = itemId("J41 post by ben")!!
        assertTrue(b.feed.reports.any { it["targetId"] == id && it["message"] == "Not for this timeline" && it["reporterId"] == b.user("clara")!!.id })
        assertEquals("HomeActivity", user.top().javaClass.simpleName)
    }
}
