package com.quaranix.messenger.android.jobs

import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import backend.StubApp
import backend.feed
import backend.home
import backend.like
import backend.places
import backend.postBlogArticle
import backend.postComment
import backend.postTimelineItem
import com.quaranix.messenger.android.Start
import com.quaranix.messenger.android.StubHost
import com.quaranix.messenger.android.signIn
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The feed area's jobs (timeline, comments, likes, news), each run from the launcher against the stub backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [Start.ServiceHost::class, Start.RecreateHost::class])
class FeedJobsTest {
    private val user = Start()

    @org.junit.After
    fun end() = user.end()

    /** A finished test's app keeps its socket: it hears no more events, which would reach the next test's main looper. */
    @org.junit.After
    fun endSubscriptions() = b.stomp.subscriptions.clear()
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

    /** J38: the timeline lists the posts, newest first, each once, past its first page; a like is counted; the author deletes a post. */
    @Test
    fun j38TimelineListsLikesAndDeletes() {
        val clara = b.user("clara")!!
        b.postTimelineItem(b.user("ben")!!, "J38 post by ben")
        (1..9).forEach { b.postTimelineItem(b.user("ben")!!, "J38 older post $it") }
        b.postTimelineItem(clara, "J38 own post by clara")
        user.signIn("clara")
        waitFor { shown("J38 own post by clara") }
        val own = itemId("J38 own post by clara")!!

        // Scrolled to its end, the list loads the older posts and lists every post once (after the composer row).
        val list = user.find("timelineFragmentRecyclerView") as RecyclerView
        val rows = b.feed.items.size + 1
        waitFor { user.command("scroll timelineFragmentRecyclerView"); list.adapter!!.itemCount >= rows }
        user.command("wait 2000")
        assertEquals(rows, list.adapter!!.itemCount)
        list.scrollToPosition(0)
        user.command("wait 500")

        // The newest item is the own post: its like count is tapped.
        user.command("tap likeCount")
        waitFor { b.feed.likes.filterKeys { it.endsWith("/$own") }.values.any { clara.id in it } && (user.find("likeCount") as TextView).text.toString() == "1" }

        // Its options offer delete.
        user.command("tap timelineHeaderMoreOptions")
        user.command("tap bottomSheetTimelineDeleteItem")
        waitFor { itemId("J38 own post by clara") == null && !shown("J38 own post by clara") && shown("J38 older post 9") }
    }

    /** Runs the app until [done] holds (at most 30 s, for a loaded machine). */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!done() && System.currentTimeMillis() < end) user.command("wait 200")
        assertTrue("timed out", done())
    }

    /**
     * J33: a colleague's post, pushed by the stub over the websocket, shows the new-posts banner, which brings it
     * into the user's open timeline; the colleague's like raises its card's count live, and their comment counts once the list is pulled.
     */
    @Test
    fun j33PostPushedOverTheWebsocketArrivesInTheTimeline() {
        val clara = b.user("clara")!!
        val ben = b.user("ben")!!
        user.signIn("clara")
        waitFor { b.stomp.subscriptions.any { it.userId == clara.id && it.destination == "/user/topic/timeline.item.created" } }
        val id = b.postTimelineItem(ben, "J33 live post by ben")["id"] as String
        waitFor { shown("1 new posts") }
        user.command("tap 1 new posts")
        waitFor { shown("J33 live post by ben") }
        val count = { name: String -> (user.find(name) as TextView).text.toString() }
        // The like is pushed again until the new card has subscribed its like topic.
        waitFor { b.like("timeline-item", id, ben.id); count("likeCount") == "1" }
        b.postComment(ben, mapOf("targetId" to id, "targetType" to "timeline-item", "message" to "J33 comment", "authorId" to ben.id))
        user.command("pull timelineFragmentRecyclerView")
        waitFor { count("commentCount") == "1" }
    }

    /** J39: a post opened from the timeline shows its text and comments; a like there is stored. */
    @Test
    fun j39ItemDetailsCommentsAndLike() {
        val ben = b.user("ben")!!
        val clara = b.user("clara")!!
        val id = b.postTimelineItem(ben, "J39 post by ben")["id"] as String
        b.postComment(ben, mapOf("targetId" to id, "targetType" to "timeline-item", "message" to "J39 first comment", "authorId" to ben.id))
        user.signIn("clara")
        waitFor { shown("J39 post by ben") }
        user.command("tap commentCount")
        waitFor { user.top().javaClass.simpleName == "TimelineDetailsActivity" && shown("J39 post by ben") }

        user.command("tap socialComponentsLike")
        waitFor { b.feed.likes.filterKeys { it.endsWith("/$id") }.values.any { clara.id in it } && shown("J39 first comment") }
        user.command("back")

        // Her own post, the newest, is deleted from its details: the screen closes and shows no error.
        val own = b.postTimelineItem(clara, "J39 own post by clara")["id"] as String
        user.command("pull timelineSwipeRefreshLayout")
        waitFor { user.top().javaClass.simpleName == "HomeActivity" && shown("J39 own post by clara") }
        user.command("tap commentCount")
        waitFor { user.top().javaClass.simpleName == "TimelineDetailsActivity" && shown("J39 own post by clara") }
        user.command("tap timelineHeaderMoreOptions")
        user.command("tap bottomSheetTimelineDeleteItem")
        waitFor { b.feed.items.none { it["id"] == own } && user.top().javaClass.simpleName == "HomeActivity" }
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.toString() !=
            user.top().getString(com.quaranix.reisser.engage.android.R.string.shared_something_went_wrong))
    }

    /** J39: the stub's shared post opens from the timeline into its details, which show the post and the share's text. */
    @Test
    fun j39SharedPostDetails() {
        val post = b.feed.items.first { (it["data"] as? Map<*, *>)?.get("text") == "Our team day was great" }
        post["linkPreviews"] = listOf(mapOf("url" to "https://127.0.0.1/team-day", "title" to "Team day", "description" to "Photos", "position" to 0))
        try {
            user.signIn("anna")
            // It is the oldest item: the list is scrolled to its end until it shows.
            val list = user.find("timelineFragmentRecyclerView") as RecyclerView
            waitFor { list.scrollToPosition(list.adapter!!.itemCount - 1); shown("Our team day was great") }
            (user.find("Our team day was great").parent as android.view.View).performClick()
            waitFor { user.top().javaClass.simpleName == "TimelineDetailsActivity" && shown("Worth a read") && shown("Team day") }
            // Coming back to the details binds the item again; its previews keep one spacing.
            user.command("return")
            user.command("return")
            assertEquals(1, (user.find("timelineItemDocumentsAndLinkPreviews") as RecyclerView).itemDecorationCount)
        } finally {
            post.remove("linkPreviews")
        }
    }

    /**
     * J39: a shared page and a shared event open their details from the timeline; a shared wiki article's row opens the
     * article in the wiki app, and a mention on that share opens its details.
     */
    @Test
    fun j39SharedPageEventAndWikiDetails() {
        val wiki = b.feed.items.first { it["itemType"] == "WIKI" }["id"] as String
        b.home.notify(b.user("anna")!!, b.user("ben")!!, "user-mention", "NOTIFICATIONS.MENTION.TIMELINE-ITEM", "timeline_item", wiki, "J39 wiki share")
        user.signIn("anna")
        val list = user.find("timelineFragmentRecyclerView") as RecyclerView
        // Each row (of view type PAGE, EVENT, WIKI) is scrolled to and tapped.
        for ((type, row, shows) in listOf(Triple(5, "pageName", "Follow the news page"), Triple(4, "eventTitle", "Roof terrace"),
                Triple(3, "Welcome", "How to start"))) {
            waitFor { val a = list.adapter!!; (0 until a.itemCount).firstOrNull { a.getItemViewType(it) == type }?.let { list.scrollToPosition(it) }; shown(row) }
            user.command("tap $row")
            waitFor { user.top().javaClass.simpleName != "HomeActivity" && shown(shows) }
            user.command("back")
        }
        user.command("menu homeNotificationsMenuItem")
        waitFor { shown("J39 wiki share") }
        user.command("tap J39 wiki share")
        waitFor { user.top().javaClass.simpleName == "TimelineDetailsActivity" && shown("Start with our wiki") && shown("Company News • Wiki") }
    }

    /** J42: a comment written on a post's details screen is stored and listed; it is liked, answered and deleted. */
    @Test
    fun j42WriteLikeReplyAndDeleteAComment() {
        val clara = b.user("clara")!!
        val id = b.postTimelineItem(b.user("ben")!!, "J42 post by ben")["id"] as String
        user.signIn("clara")
        waitFor { shown("J42 post by ben") }
        user.command("tap commentCount")
        waitFor { user.top().javaClass.simpleName == "TimelineDetailsActivity" && shown("J42 post by ben") }
        user.command("tap documentButton")
        attach("j42-minutes.txt")
        // One typed "@" opens one list of suggestions; the colleague picked goes in with its "@".
        user.command("type messageInputView J42 a comment by clara @Be")
        waitFor { shown("Ben Kovac") }
        val windows = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWindowManagerImpl>(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE)).views
        assertEquals(1, windows.count { it.findViewById<View>(com.quaranix.reisser.engage.android.R.id.mentionSuggestionName) != null })
        user.command("tap Ben Kovac")
        user.command("wait 500")
        waitFor { user.find("sendButton").isEnabled }
        user.command("tap sendButton")
        waitFor { b.feed.comments.any { it["targetId"] == id } }
        val comment = b.feed.comments.single { it["targetId"] == id }
        assertEquals("J42 a comment by clara @ben", comment["message"].toString().trim())
        assertEquals(clara.id, comment["authorId"])
        assertEquals(listOf("j42-minutes.txt"), names(comment))
        val cid = comment["id"] as String
        waitFor { shown("J42 a comment by clara @ben") }
        waitFor { (user.find("commentAttachmentsList") as RecyclerView).adapter?.itemCount == 1 && shown("j42-minutes.txt") }

        // A like on the comment is stored.
        user.command("tap commentLike")
        waitFor { clara.id in b.feed.likes["comment/$cid"].orEmpty() }

        // A reply written on the comment's replies screen is stored under the comment.
        user.command("tap commentReplyText")
        waitFor { user.top().javaClass.simpleName == "SubCommentActivity" }
        user.command("type messageInputView J42 a reply by clara")
        user.command("wait 500")
        user.command("tap sendButton")
        waitFor { b.feed.comments.any { it["targetId"] == cid && it["targetType"] == "comment" && it["message"] == "J42 a reply by clara" } && shown("J42 a reply by clara") }
        user.command("back")
        waitFor { user.top().javaClass.simpleName == "TimelineDetailsActivity" }

        // Its own author deletes it through the comment's sheet; the post's comment count drops.
        fun count() = (user.find("socialComponents2") as View).findViewById<TextView>(com.quaranix.reisser.engage.android.R.id.commentCount).text.toString().toIntOrNull() ?: 0
        val before = count()
        user.command("tap deleteButton")
        waitFor { shown("bottomSheetEditCommentDelete") }
        user.command("tap bottomSheetEditCommentDelete")
        waitFor { b.feed.comments.none { it["id"] == cid } && !shown("J42 a comment by clara @ben") && count() == before - 1 }
        user.command("back")
    }

    /** J43: a long press on a post's likes lists who liked it in the likes sheet. */
    @Test
    fun j43WhoLikedAPost() {
        val ben = b.user("ben")!!
        val id = b.postTimelineItem(ben, "J43 post by ben")["id"] as String
        b.feed.likes.getOrPut("timeline-item/$id") { java.util.concurrent.ConcurrentHashMap.newKeySet() } += listOf(ben.id, "u-anna")
        user.signIn("clara")
        waitFor { shown("J43 post by ben") }
        user.command("tap commentCount")
        waitFor { user.top().javaClass.simpleName == "TimelineDetailsActivity" && shown("J43 post by ben") }
        user.command("longtap socialComponentsLike")
        waitFor { shown("likesListRecyclerView") }
        val sheet = user.find("likesListRecyclerView") as RecyclerView
        fun texts(v: android.view.View): List<String> = (v as? TextView)?.let { listOf(it.text.toString()) }
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
        waitFor { texts(sheet).containsAll(listOf("Ben Kovac", "Anna Berger")) }
        user.command("back")
        user.command("back")
    }

    /** A file picked from the document picker the last tap opened: listed, sent to the stub, and stored as sent (no upload left pending). */
    private fun attach(name: String) {
        user.command("pick ${android.net.Uri.fromFile(java.io.File(StubHost.files, name).apply { writeText(name) })}")
        val stored = org.koin.java.KoinJavaComponent.get<app.repository.FileUploadRepository>(app.repository.FileUploadRepository::class.java).fileUploadDao
        waitFor { shown(name) && backend.uploads.values.any { it.name == name } &&
            stored.pageAllLists().subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingFirst().isEmpty() }
    }

    private fun names(stored: Map<String, Any?>?) = (stored?.get("attachments") as List<*>?)?.map { (it as Map<*, *>)["name"] }

    /** J40: a post written in the composer with files attached is stored with the files left attached and shown on the timeline with them (the upload was never stored, so never sent). */
    @Test
    fun j40WriteAPost() {
        user.signIn("ben")
        waitFor { shown("Share something") }
        user.command("tap Share something")
        assertEquals("CreateTimelineItemActivity", user.top().javaClass.simpleName)
        // A colleague picked from the mention suggestions goes into the text with its "@".
        user.command("type postText J40 hello from ben @Clar")
        waitFor { shown("Clara Lindt") }
        user.command("tap Clara Lindt")
        user.command("tap attachmentButton")
        attach("j40-agenda.txt")
        // A file attached by mistake is taken off the post by its dismiss button.
        user.command("tap attachmentButton")
        attach("j40-draft.txt")
        user.command("tap fileUploadDismissButton in j40-draft.txt")
        waitFor { !shown("j40-draft.txt") }
        user.command("tap attachmentButton")
        attach("j40-minutes.txt")
        waitFor { shown("j40-agenda.txt") && shown("j40-minutes.txt") }
        user.command("menu menuPostTimelineItem")
        val text = "J40 hello from ben @clara"
        waitFor { b.feed.items.any { (it["data"] as Map<*, *>)["message"].toString().trim() == text } && user.top().javaClass.simpleName == "HomeActivity" }
        assertEquals(listOf("j40-agenda.txt", "j40-minutes.txt"), names(b.feed.items.first { (it["data"] as Map<*, *>)["message"].toString().trim() == text }))
        waitFor { shown("j40-agenda.txt") }
    }

    /** J40 after J09: signed out and in again in the same process, a file attached to a new post is still uploaded. */
    @Test
    fun j40AttachAfterSigningOutAndInAgain() {
        user.signIn("ben")
        user.steps("tap App menu", "wait 500", "tap menuNavigationSignOut", "wait 1000", "tap button1")
        waitFor { user.top().javaClass.simpleName == "OnBoardingActivity" }
        user.signIn("ben")
        waitFor { shown("Share something") }
        user.command("tap Share something")
        user.command("tap attachmentButton")
        attach("j40-again.txt")
    }

    /** J41: a colleague's post is reported from its options with a message. */
    @Test
    fun j41ReportAPost() {
        b.postTimelineItem(b.user("ben")!!, "J41 post by ben")
        user.signIn("clara")
        waitFor { shown("J41 post by ben") }
        user.command("tap timelineHeaderMoreOptions")
        user.command("tap bottomSheetTimelineReportItem")
        assertEquals("ReportItemActivity", user.top().javaClass.simpleName)
        user.command("type reportMessage Not for this timeline")
        user.command("tap sendReportButton")
        val id = itemId("J41 post by ben")!!
        waitFor { b.feed.reports.any { it["targetId"] == id && it["message"] == "Not for this timeline" && it["reporterId"] == b.user("clara")!!.id } && user.top().javaClass.simpleName == "HomeActivity" }
    }

    /**
     * J44: a community's blog app lists its articles as news; an article opens in the reader, which asks the web
     * frontend's page for it by its sender, app and id, with its comments; a like and a comment written there are stored.
     */
    @Test
    fun j44NewsListArticleCommentsAndLike() {
        val anna = b.user("anna")!!
        val ben = b.user("ben")!!
        b.places.communities.first { it.id == "community-dev" }.members[anna.id] = "APPROVED"
        if (b.places.apps.none { it.id == "community-dev-blog" })
            b.places.apps.add(0, StubApp("community-dev-blog", "community-dev", "blog", "Blog"))
        b.postBlogArticle(ben, "community-dev", "community-dev-blog", "J44 first article", "The first teaser")
        val id = b.postBlogArticle(ben, "community-dev", "community-dev-blog", "J44 second article", "The second teaser")["id"] as String
        b.postComment(ben, mapOf("targetId" to id, "targetType" to "blog-article", "message" to "J44 comment by ben", "authorId" to ben.id))
        user.signIn("anna")
        // From Home's news an article takes the feeds' place and the bottom bar's; back closes it and brings both back.
        user.command("tap News")
        waitFor { shown("J44 second article") }
        user.command("tap J44 second article")
        waitFor { shown("articleWebView") && !shown("bottomNavigation") }
        user.command("back")
        waitFor { shown("bottomNavigation") && shown("J44 second article") && !shown("articleWebView") }
        user.command("tap App menu")
        user.command("tap menuNavigationCommunities")
        waitFor { shown("Developers") }
        user.command("tap Developers")
        waitFor { user.top().javaClass.simpleName == "CommunityDetailsActivity" && shown("Blog") && shown("J44 first article") }
        user.command("tap J44 second article")
        waitFor { shown("socialComponents2") }

        // The reader loads the web frontend's start page, signed in with the app's session; once the page greets the
        // bridge, the reader asks it for the article by its sender, app and id, which the page reads from the blog API.
        val web = user.find("articleWebView") as WebView
        waitFor { shadowOf(web).lastLoadedUrl != null }
        val page = shadowOf(web).lastLoadedUrl
        assertEquals("https://${StubHost.domain}/engage", page.substringBefore('?'))
        assertTrue("userId=${anna.id}&" in page)
        val browser = OkHttpClient()
        fun get(url: String) = browser.newCall(Request.Builder().url(url).header("Cookie", CookieManager.getInstance().getCookie(page)).build()).execute().body!!.string()
        val hello = Regex("postMessage\\('([^']*)'\\)").find(get(page))!!.groupValues[1]
        val bridge = shadowOf(web).getJavascriptInterface("AndroidJavascriptBridge")!!
        Thread { bridge.javaClass.getMethod("postMessage", String::class.java).invoke(bridge, hello) }.apply { start(); join() }
        waitFor { id in shadowOf(web).lastEvaluatedJavascript.orEmpty() }
        val asked = JSONObject(Regex("invokeMethod\\('(.*)'\\);").find(shadowOf(web).lastEvaluatedJavascript)!!.groupValues[1]).getJSONObject("argument")
        assertEquals(listOf("community-dev", "community-dev-blog", id), listOf("senderId", "appId", "id").map { asked.getString(it) })
        val article = get("https://${StubHost.domain}/web/senders/${asked["senderId"]}/apps/${asked["appId"]}/blog/articles/$id")
        assertTrue("J44 second article" in article && "The second teaser" in article)

        user.command("tap socialComponents2")
        waitFor { shown("J44 comment by ben") }

        user.command("tap socialComponentsLike")
        waitFor { anna.id in b.feed.likes["blog-article/$id"].orEmpty() }

        user.command("type messageInputView J44 a comment by anna")
        user.command("wait 500")
        user.command("tap sendButton")
        waitFor { b.feed.comments.any { it["targetId"] == id && it["message"] == "J44 a comment by anna" && it["authorId"] == anna.id } && shown("J44 a comment by anna") }

        // Back collapses the open comments sheet, closes the article (the community's header shows again), then leaves the community and its list.
        user.command("back")
        user.command("back")
        waitFor { shown("communityCollapsingToolbar") && !shown("articleWebView") }
        for (step in listOf("back", "back")) user.command(step)
        // An article of a page's blog opens in the page's reader, which stays open while the page is loaded again.
        waitFor { shown("menuNavigationPages") }
        user.command("tap menuNavigationPages")
        waitFor { shown("Company News") }
        user.command("tap Company News")
        waitFor { user.top().javaClass.simpleName == "EvtaRiaDetailActivity" && shown("Blog") }
        user.command("tap Blog")
        waitFor { shown("Summer party") }
        user.command("tap Summer party")
        waitFor { shown("articleWebView") && shown("socialComponents2") }
        user.command("wait 2000")
        assertEquals("EvtaRiaDetailActivity", user.top().javaClass.simpleName)
        assertTrue(shown("Summer party") && shown("articleWebView"))
    }

    /** J45: a colleague's profile shows the sender's apps as tabs: the activity timeline with the colleague's posts, and the profile. */
    @Test
    fun j45SendersAppsAsTabs() {
        b.postTimelineItem(b.user("ben")!!, "J45 post by ben")
        user.signIn("anna")
        user.command("tap Contacts")
        user.command("wait 3000")
        user.command("tap contactsSearch")
        user.command("type search_src_text kovac")
        (user.find("search_src_text") as TextView).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { shown("Ben") }
        user.command("tap Ben")
        waitFor { user.top().javaClass.simpleName == "ContactDetailsActivity" && shown("J45 post by ben") }
        val tabs = user.find("homeFragmentFeedTabLayout") as TabLayout
        assertEquals(listOf("Activity", "Profile"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        user.command("tap Profile")
        user.command("wait 1000")
        assertEquals(1, tabs.selectedTabPosition)
        user.command("back")
    }
}
