package com.quaranix.messenger.android.jobs

import backend.feed
import backend.home
import backend.places
import backend.postComment
import com.quaranix.messenger.android.Start
import com.quaranix.messenger.android.printed
import com.quaranix.messenger.android.StubHost
import com.quaranix.messenger.android.signIn
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.chip.Chip
import java.io.File
import org.robolectric.RuntimeEnvironment
import android.net.ConnectivityManager
import android.net.NetworkInfo
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The places area's jobs (communities, pages, files, search), each run from the launcher against the stub backend. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Start.ServiceHost::class, Start.RecreateHost::class])
class PlacesJobsTest {
    private val user = Start()

    @org.junit.After
    fun end() = user.end()

    companion object {
        @JvmStatic @BeforeClass
        fun backend() {
            StubHost.backend
        }
    }

    private fun top() = user.top().javaClass.simpleName

    /** Opens the menu tab's [entry] from home. */
    private fun menu(entry: String) {
        user.command("tap App menu")
        user.command("tap $entry")
        user.command("wait 3000")
    }

    /** J46: the menu's communities entry opens the list: joined, all, invitations; join a public one, accept an invitation. */
    @Test
    fun j46CommunitiesListJoinAndAccept() {
        val places = StubHost.backend.places
        val anna = StubHost.backend.user("anna")!!.id
        fun community(id: String) = places.communities.first { it.id == id }
        community("community-dev").members[anna] = "APPROVED"
        community("community-sales").members.remove(anna)
        community("community-board").members[anna] = "INVITED"
        user.signIn("anna")
        menu("menuNavigationCommunities")
        assertEquals("CommunitiesListActivity", top())
        user.find("Developers")
        user.command("tap All communities")
        user.command("wait 3000")
        user.find("Sales")
        user.find("Human Resources")
        user.command("tap communityJoinButton")
        user.command("wait 3000")
        assertEquals("APPROVED", community("community-sales").members[anna])
        user.command("tap Invitations")
        user.command("wait 3000")
        user.find("Board")
        user.command("tap communityAcceptInviteButton")
        user.command("wait 3000")
        assertEquals("APPROVED", community("community-board").members[anna])
    }

    /** J46: ben, admin of every community, finds them under "My communities". */
    @Test
    fun j46AdminSeesJoinedCommunities() {
        user.signIn("ben")
        menu("menuNavigationCommunities")
        for (name in listOf("Board", "Developers")) user.find(name)
    }

    /** J46: an invitation is rejected from the invitations tab (leaving at J47): the user is no longer invited. */
    @Test
    fun j46RejectInvitation() {
        val board = StubHost.backend.places.communities.first { it.id == "community-board" }
        val anna = StubHost.backend.user("anna")!!.id
        board.members[anna] = "INVITED"
        user.signIn("anna")
        menu("menuNavigationCommunities")
        user.steps("tap Invitations", "wait 3000")
        user.find("Board")
        user.steps("tap communityRejectInviteButton", "wait 3000")
        assertEquals(null, board.members[anna])
    }

    /** Opens community [name]'s details from the menu's communities list (joined tab). */
    private fun openCommunity(name: String) {
        menu("menuNavigationCommunities")
        user.command("tap $name")
        user.command("wait 4000")
        assertEquals("CommunityDetailsActivity", top())
    }

    /** J47: a community from the list opens its details: name, members, app tabs and info; a member leaves it there. */
    @Test
    fun j47CommunityDetails() {
        val dev = StubHost.backend.places.communities.first { it.id == "community-dev" }
        val anna = StubHost.backend.user("anna")!!.id
        dev.members[anna] = "APPROVED"
        user.signIn("anna")
        openCommunity("Developers")
        user.find("Developers")
        user.find("AN")
        // With the news permission the wiki is one of the feed's own tabs.
        for (tab in listOf("Documents", "Wiki", "Info")) user.find(tab)
        user.command("tap Info")
        user.command("wait 2000")
        user.find("The Developers community")
        user.find("General")
        user.command("tap leaveCommunityTextView")
        user.command("wait 1000")
        user.find("Do you want to leave this community?")
        user.command("tap leaveButton")
        user.command("wait 3000")
        assertEquals(null, dev.members[anna])
    }

    /** J47: the only admin may not leave: the refusal is shown, and the admin stays. */
    @Test
    fun j47OnlyAdminCannotLeave() {
        user.signIn("ben")
        openCommunity("Developers")
        user.steps("tap Info", "wait 2000", "tap leaveCommunityTextView", "wait 1000")
        var out = printed { user.steps("tap leaveButton") }
        for (i in 0 until 30) if ("(toast: A community needs an admin" !in out) out += printed { user.steps("wait 500") }
        assertEquals(true, "(toast: A community needs an admin" in out)
        assertEquals("ADMIN", StubHost.backend.places.communities.first { it.id == "community-dev" }.members[StubHost.backend.user("ben")!!.id])
    }

    /** J48: the menu's pages entry lists subscribed and all pages; subscribe to one; a page opens its details. */
    @Test
    fun j48PagesListDetailsSubscribe() {
        val anna = StubHost.backend.user("anna")!!.id
        val followed = StubHost.backend.places.subscriptions.getOrPut(anna) { java.util.concurrent.ConcurrentHashMap.newKeySet() }
        followed.remove("page-canteen")
        user.signIn("anna")
        menu("menuNavigationPages")
        assertEquals("EvtaRiaActivity", top())
        user.find("Company News")
        user.command("tap All pages")
        user.command("wait 3000")
        user.find("IT Service")
        user.command("tap Subscribe")
        user.command("wait 3000")
        assertEquals(true, "page-canteen" in followed)
        user.command("tap Canteen")
        user.command("wait 4000")
        assertEquals("EvtaRiaDetailActivity", top())
        user.find("Info")
        // The subscribed page offers to unsubscribe, and doing so unsubscribes.
        user.find("Page unsubscribe")
        user.steps("tap subscribeLayout", "wait 3000")
        assertEquals(false, "page-canteen" in followed)
        user.find("Subscribe")
    }

    /** J56: a community's all-apps tab lists all of its apps; one opens on its own screen. */
    @Test
    fun j56AllAppsOfASender() {
        val dev = StubHost.backend.places.communities.first { it.id == "community-dev" }
        dev.members[StubHost.backend.user("anna")!!.id] = "APPROVED"
        // An app that is none of the feed's own tabs: the all-apps tab stands for it.
        val forum = backend.StubApp("community-dev-forum", "community-dev", "forum", "Forum").also { StubHost.backend.places.apps += it }
        try { allApps() } finally { StubHost.backend.places.apps -= forum }
    }

    private fun allApps() {
        user.signIn("anna")
        openCommunity("Developers")
        user.command("tap All apps")
        user.command("wait 3000")
        user.find("nonNativeAppsRecyclerView")
        user.find("Wiki")
        user.command("tap titleView")
        user.command("wait 3000")
        assertEquals("OtherAppsActivity", top())
        user.find("Documents")
        assertEquals(false, shown("community-dev-root"))
    }

    /** J49: a community's documents tab (its first) lists folders and files; a folder opens on the documents screen with its files. */
    @Test
    fun j49DocumentsAppFoldersAndFiles() {
        StubHost.backend.places.communities.first { it.id == "community-dev" }.members[StubHost.backend.user("anna")!!.id] = "APPROVED"
        user.signIn("anna")
        openCommunity("Developers")
        user.find("Handbook")
        user.find("Plan.txt")
        user.command("tap Handbook")
        user.command("wait 3000")
        assertEquals("DocumentsAppActivity", top())
        user.find("Handbook.pdf")
        // "Handbook" and "Go back" each have a line of their own.
        assertEquals(true, user.find("documentsFolderTitle").top >= user.find("documentsBreadCrumbs").bottom)
    }

    /** J51: a file from the documents opens its details: sender, preview card with its download button, comments sheet. */
    @Test
    fun j51FileDetails() {
        StubHost.backend.places.communities.first { it.id == "community-dev" }.members[StubHost.backend.user("anna")!!.id] = "APPROVED"
        StubHost.backend.feed.comments.removeIf { it["targetId"] == "community-dev-plan" }
        StubHost.backend.postComment(StubHost.backend.user("ben")!!, mapOf("targetId" to "community-dev-plan", "targetType" to "file", "message" to "Looks good"))
        user.signIn("anna")
        openCommunity("Developers")
        user.command("tap Plan.txt")
        user.command("wait 4000")
        assertEquals("FileDetailsActivity", top())
        user.find("Plan.txt")
        user.find("12 B • TXT")
        user.find("Download")
        assertEquals(false, shown("Thursday, January 1, 1970"))
        user.find("socialComponents2")
        user.find("messageInputView")
        // The comments sheet has room for ben's comment.
        for (i in 0 until 20) if (!shown("Looks good")) user.steps("wait 500")
        assertEquals(true, user.find("Looks good").height > 0)
    }

    /** J52: an image file's preview opens the photo viewer; its share hands the photo on as an image through the file provider. */
    @Test
    fun j52PhotoViewer() {
        StubHost.backend.places.communities.first { it.id == "community-dev" }.members[StubHost.backend.user("anna")!!.id] = "APPROVED"
        user.signIn("anna")
        openCommunity("Developers")
        user.command("tap Handbook")
        user.command("wait 3000")
        user.command("tap Team photo.jpg")
        user.command("wait 4000")
        assertEquals("FileDetailsActivity", top())
        user.command("tap fileImagePreview")
        user.command("wait 3000")
        assertEquals("PhotoDetailActivity", top())
        user.find("viewPager")
        // Sharing the shown photo hands it on through the file provider, typed as an image; until the photo
        // has loaded, the app only shows that it is still loading, so the user asks again.
        var out = ""
        val end = System.currentTimeMillis() + 40000
        while ("intent leaves the app" !in out && System.currentTimeMillis() < end) out += printed { user.steps("menu photoDetailsMenuShare", "wait 3000") }
        val sent = Regex("intent leaves the app: (.*)").find(out)?.groupValues?.get(1) ?: error("no share intent: $out")
        assertEquals(true, "act=android.intent.action.CHOOSER" in sent)
    }

    /** J52: an album's photos (a landing page's media widget) open in the photo viewer; a swipe shows the next, titled "2/3". */
    @Test
    fun j52PhotoViewerSwipe() {
        val photos = listOf("community-dev", "community-sales", "page-news").map {
            mapOf("id" to "$it-photo", "senderId" to it, "name" to "Team photo.jpg", "contentType" to "image/jpeg", "preview" to true)
        }
        val home = StubHost.backend.home
        val page = home.landingPage("Album", listOf(mapOf("id" to "media-j52", "key" to "media",
            "settings" to mapOf("album" to mapOf("title" to "Summer party"), "_media" to photos))))
        try {
            user.signIn("anna")
            user.steps("tap Album", "wait 3000")
            user.find("Summer party")
            user.steps("tap imageGroupView", "wait 3000")
            assertEquals("PhotoDetailActivity", top())
            val toolbar = user.find("toolbar") as androidx.appcompat.widget.Toolbar
            assertEquals("1/3", toolbar.title)
            val pager = user.find("viewPager") as ViewPager2
            pager.beginFakeDrag()
            pager.fakeDragBy(-pager.width * 0.6f)
            pager.endFakeDrag()
            user.steps("wait 2000")
            assertEquals(1, pager.currentItem)
            assertEquals("2/3", toolbar.title)
        } finally {
            home.landingPages.removeIf { it["id"] == page }
        }
    }

    /** J50: a wiki article found by the search opens the wiki app: the article's details and its sub-articles. */
    @Test
    fun j50WikiAppArticles() {
        StubHost.backend.feed.likes["wiki-article/community-dev-welcome"] = java.util.concurrent.ConcurrentHashMap.newKeySet<String>().apply { add(StubHost.backend.user("ben")!!.id) }
        user.signIn("anna")
        user.command("tap Search")
        user.command("wait 2000")
        user.command("tap searchInputPlaceholder")
        user.command("wait 1000")
        user.command("type search_src_text Welc")
        user.command("enter search_src_text")
        user.command("wait 4000")
        user.command("tap Welcome")
        user.command("wait 4000")
        assertEquals("WikiAppActivity", top())
        user.find("Welcome")
        user.find("How to start")
        user.find("Developers")
        user.find("messageInputView")
        // The bar shown under the article counts ben's like.
        val likes = user.find("socialComponentsLikeCount") as android.widget.TextView
        for (i in 0 until 20) if (likes.text.toString() != "1") user.steps("wait 500")
        assertEquals("1", likes.text.toString())
        // The action button's sheet opens and closes; back then leaves the wiki.
        user.steps("tap actionView", "wait 2000", "back", "wait 1000", "back", "wait 2000")
        assertEquals("HomeActivity", top())
    }

    /** Whether a view with this text or id name is shown. */
    private fun shown(key: String) = runCatching { user.find(key) }.isSuccess

    /** J55: the communities search finds communities by term, a category filter narrows them, a result opens. */
    @Test
    fun j55SearchWithFilters() {
        user.signIn("anna")
        menu("menuNavigationCommunities")
        user.command("tap detailScreenToolbarSearch")
        user.command("wait 2000")
        assertEquals("SearchActivity", top())
        user.command("type searchInputField e")
        user.command("wait 3000")
        assertEquals(true, shown("Developers"))
        assertEquals(true, shown("Sales"))
        user.command("tap filters")
        user.command("wait 3000")
        user.command("tap Business")
        user.command("menu menuApplyFilters")
        user.command("wait 3000")
        assertEquals(true, shown("Sales"))
        assertEquals(false, shown("Developers"))
        user.command("tap Sales")
        user.command("wait 3000")
        assertEquals("CommunityDetailsActivity", top())
    }

    /** J54: the home search tab searches everything: results grouped by type (a chip per type with its count), a result opens. */
    @Test
    fun j54GlobalSearch() {
        StubHost.backend.places.communities.first { it.id == "community-dev" }.members[StubHost.backend.user("anna")!!.id] = "APPROVED"
        StubHost.backend.places.communities.first { it.id == "community-board" }.members[StubHost.backend.user("anna")!!.id] = "INVITED"
        user.signIn("anna")
        user.command("tap Search")
        user.command("wait 2000")
        user.command("tap searchInputPlaceholder")
        user.command("wait 1000")
        user.command("type search_src_text Handbook")
        user.command("enter search_src_text")
        user.command("wait 4000")
        user.find("Handbook.pdf")
        // Six files match (not Board's, where anna is only invited): everything shows the first three.
        assertEquals(5, rows())
        // The files chip filters the list to all of them, the everything chip groups them again.
        user.steps("tap Search chip files (6)", "wait 4000")
        assertEquals(6, rows())
        user.steps("tap Search chip everything", "wait 3000")
        assertEquals(5, rows())
        // "Show all" below the files checks the files chip and lists them all.
        val list = user.find("searchRecyclerView") as RecyclerView
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        user.steps("wait 1000", "tap footerTextView", "wait 4000")
        assertEquals(6, rows())
        assertEquals(true, (user.find("Search chip files (6)") as Chip).isChecked)
        list.scrollToPosition(0)
        user.steps("wait 1000", "tap Handbook.pdf", "wait 4000")
        assertEquals("FileDetailsActivity", top())
    }

    /** J54: the home search finds a community, a page, a file, a wiki article and a photo; each result opens its screen. */
    @Test
    fun j54GlobalSearchFindsEachKind() {
        StubHost.backend.places.communities.first { it.id == "community-dev" }.members[StubHost.backend.user("anna")!!.id] = "APPROVED"
        user.signIn("anna")
        user.steps("tap Search", "wait 2000", "tap searchInputPlaceholder", "wait 1000")
        fun open(term: String, result: String, screen: String, named: Boolean = true) {
            user.steps("type search_src_text $term", "enter search_src_text")
            for (i in 0 until 30) if (!shown(result)) user.steps("wait 1000")
            user.steps("tap $result", "wait 4000")
            assertEquals(screen, top())
            for (i in 0 until 10) if (named && !shown(result)) user.steps("wait 1000")
            if (named) user.find(result)
        }
        open("Sal", "Sales", "CommunityDetailsActivity")
        user.steps("back", "wait 1000")
        open("Cant", "Canteen", "EvtaRiaDetailActivity")
        user.steps("back", "wait 1000")
        open("Plan", "Plan.txt", "FileDetailsActivity")
        user.steps("back", "wait 1000")
        open("Welc", "Welcome", "WikiAppActivity")
        user.steps("back", "wait 1000")
        // The photo is checked in the viewer its details open.
        open("photo", "Team photo.jpg", "FileDetailsActivity", named = false)
        user.steps("tap fileImagePreview", "wait 3000")
        assertEquals("PhotoDetailActivity", top())
    }

    /** The rows of the global search's result list. */
    private fun rows() = (user.find("searchRecyclerView") as RecyclerView).adapter!!.itemCount

    /** J53: a file's download button fetches it through the app's transfer work (FileTransferWorker) into the app's storage. */
    @Test
    fun j53DownloadThroughTheTransferWork() {
        val backend = StubHost.backend
        backend.places.communities.first { it.id == "community-dev" }.members[backend.user("anna")!!.id] = "APPROVED"
        user.signIn("anna")
        // The device is on Wi-Fi (the transfer work waits for an unmetered network); the app's
        // process is started anew, when WorkManager runs work with the network validated.
        val app = RuntimeEnvironment.getApplication()
        val network = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        user.restart()
        user.launch()
        user.steps("wait 3000")
        openCommunity("Developers")
        user.steps("tap Plan.txt", "wait 4000")
        assertEquals("FileDetailsActivity", top())
        user.steps("tap downloadAttachmentButton")
        val file = File(app.cacheDir, "attachments/Plan-community-dev-plan.txt")
        for (i in 0 until 90) if (!file.exists() || file.length() < 12) user.steps("wait 500")
        assertEquals("Plan: ship!\n", file.readText())
    }
}
