package com.quaranix.messenger.android.jobs

import backend.feed
import backend.home
import backend.like
import backend.places
import backend.postComment
import com.quaranix.messenger.android.Start
import com.quaranix.messenger.android.printed
import com.quaranix.messenger.android.StubHost
import com.quaranix.messenger.android.signIn
import com.quaranix.messenger.android.signInThenReopen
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

    /** Runs the app until [done] holds (at most 30 s, for a loaded machine). */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!done() && System.currentTimeMillis() < end) user.command("wait 200")
        check(done()) { "timed out" }
    }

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
        waitFor { top() == "CommunitiesListActivity" && shown("Developers") }
        user.command("tap All communities")
        waitFor { shown("Sales") && shown("Human Resources") }
        user.command("tap communityJoinButton")
        waitFor { community("community-sales").members[anna] == "APPROVED" }
        user.command("tap Invitations")
        waitFor { shown("Board") && shown("communityAcceptInviteButton") }
        user.command("tap communityAcceptInviteButton")
        waitFor { community("community-board").members[anna] == "APPROVED" }
    }

    /** J46: ben, admin of every community, finds them under "My communities". */
    @Test
    fun j46AdminSeesJoinedCommunities() {
        user.signIn("ben")
        menu("menuNavigationCommunities")
        waitFor { shown("Board") && shown("Developers") }
    }

    /** J46: an invitation is rejected from the invitations tab (leaving at J47): the user is no longer invited. */
    @Test
    fun j46RejectInvitation() {
        val board = StubHost.backend.places.communities.first { it.id == "community-board" }
        val anna = StubHost.backend.user("anna")!!.id
        board.members[anna] = "INVITED"
        user.signIn("anna")
        menu("menuNavigationCommunities")
        user.steps("tap Invitations")
        waitFor { shown("Board") && shown("communityRejectInviteButton") }
        user.steps("tap communityRejectInviteButton")
        waitFor { board.members[anna] == null }
    }

    /** Opens community [name]'s details from the menu's communities list (joined tab). */
    private fun openCommunity(name: String) {
        menu("menuNavigationCommunities")
        waitFor { shown(name) }
        user.command("tap $name")
        waitFor { top() == "CommunityDetailsActivity" && shown("Info") }
    }

    /** J47: a community from the list opens its details: name, members, app tabs and info; a member leaves it there. */
    @Test
    fun j47CommunityDetails() {
        val dev = StubHost.backend.places.communities.first { it.id == "community-dev" }
        val anna = StubHost.backend.user("anna")!!.id
        dev.members[anna] = "APPROVED"
        user.signIn("anna")
        openCommunity("Developers")
        // With the news permission the wiki is one of the feed's own tabs.
        waitFor { listOf("Developers", "AN", "Documents", "Wiki", "Info").all(::shown) }
        user.command("tap Info")
        waitFor { shown("The Developers community") && shown("General") }
        user.command("tap leaveCommunityTextView")
        waitFor { shown("Do you want to leave this community?") }
        user.command("tap leaveButton")
        waitFor { dev.members[anna] == null }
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
        waitFor { top() == "EvtaRiaActivity" && shown("Company News") }
        user.command("tap All pages")
        waitFor { shown("IT Service") && shown("Subscribe") }
        user.command("tap Subscribe")
        waitFor { "page-canteen" in followed }
        user.command("tap Canteen")
        // The subscribed page offers to unsubscribe, and doing so unsubscribes.
        waitFor { top() == "EvtaRiaDetailActivity" && shown("Info") && shown("Unsubscribe") }
        user.steps("tap subscribeLayout")
        waitFor { "page-canteen" !in followed && shown("Subscribe") }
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
        waitFor { shown("nonNativeAppsRecyclerView") && shown("Wiki") && shown("titleView") }
        user.command("tap titleView")
        waitFor { top() == "OtherAppsActivity" && shown("Documents") }
        assertEquals(false, shown("community-dev-root"))
    }

    /** J49: a community's documents tab (its first) lists folders and files; a folder opens on the documents screen with its files. */
    @Test
    fun j49DocumentsAppFoldersAndFiles() {
        StubHost.backend.places.communities.first { it.id == "community-dev" }.members[StubHost.backend.user("anna")!!.id] = "APPROVED"
        user.signIn("anna")
        openCommunity("Developers")
        waitFor { shown("Handbook") && shown("Plan.txt") }
        user.command("tap Handbook")
        waitFor { top() == "DocumentsAppActivity" && shown("Handbook.pdf") }
        // "Handbook" and "Go back" each have a line of their own.
        assertEquals(true, user.find("documentsFolderTitle").top >= user.find("documentsBreadCrumbs").bottom)
    }

    /** J51: a file from the documents opens its details: sender, preview card with its download button, comments sheet. */
    @Test
    fun j51FileDetails() {
        StubHost.backend.places.communities.first { it.id == "community-dev" }.members[StubHost.backend.user("anna")!!.id] = "APPROVED"
        StubHost.backend.feed.comments.removeIf { it["targetId"] == "community-dev-plan" }
        StubHost.backend.postComment(StubHost.backend.user("ben")!!, mapOf("targetId" to "community-dev-plan", "targetType" to "file", "message" to "Looks good"))
        StubHost.backend.feed.likes.remove("file/community-dev-plan")
        StubHost.backend.like("file", "community-dev-plan", StubHost.backend.user("ben")!!.id)
        user.signIn("anna")
        openCommunity("Developers")
        waitFor { shown("Plan.txt") }
        user.command("tap Plan.txt")
        waitFor { top() == "FileDetailsActivity" && listOf("Plan.txt", "12 B • TXT", "Download", "socialComponents2", "messageInputView").all(::shown) }
        assertEquals(false, shown("Thursday, January 1, 1970"))
        // The social bar counts ben's comment and like.
        waitFor { (user.find("commentCount") as android.widget.TextView).text.toString() == "1" && (user.find("socialComponentsLikeCount") as android.widget.TextView).text.toString() == "1" }
        // The comments sheet has room for ben's comment.
        for (i in 0 until 20) if (!shown("Looks good")) user.steps("wait 500")
        assertEquals(true, user.find("Looks good").height > 0)
        // Made anew (as when turned), the screen keeps its title and its back button.
        val shownBefore = user.top()
        shownBefore.recreate()
        waitFor { user.top() !== shownBefore && top() == "FileDetailsActivity" && shown("Plan.txt") }
        assertEquals(user.top().getString(com.quaranix.reisser.engage.android.R.string.file_title), (user.find("detail_screen_toolbar_title") as android.widget.TextView).text.toString())
        user.command("tap detail_screen_toolbar_back")
        waitFor { top() != "FileDetailsActivity" }
        assertEquals("CommunityDetailsActivity", top())
    }

    /** J52: an image file's preview opens the photo viewer; its share hands the photo on as an image through the file provider. */
    @Test
    fun j52PhotoViewer() {
        StubHost.backend.places.communities.first { it.id == "community-dev" }.members[StubHost.backend.user("anna")!!.id] = "APPROVED"
        user.signIn("anna")
        openCommunity("Developers")
        waitFor { shown("Handbook") }
        user.command("tap Handbook")
        waitFor { shown("Team photo.jpg") }
        user.command("tap Team photo.jpg")
        waitFor { top() == "FileDetailsActivity" && shown("fileImagePreview") }
        user.command("tap fileImagePreview")
        waitFor { top() == "PhotoDetailActivity" && shown("viewPager") }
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
        val program = mapOf("id" to "page-news-program", "senderId" to "page-news", "name" to "Program.pdf", "contentType" to "application/pdf")
        val page = home.landingPage("Album", listOf(mapOf("id" to "media-j52", "key" to "media",
            "settings" to mapOf("album" to mapOf("title" to "Summer party"), "_media" to photos + program))))
        try {
            user.signInThenReopen("anna")
            waitFor { shown("Album") }
            user.steps("tap Album")
            waitFor { shown("Summer party") && shown("Program.pdf") }
            // The widget bound again (its list changed) keeps one spacing between its documents.
            val documents = user.find("mediaWidgetItemDocumentsAndLinkPreviews") as RecyclerView
            generateSequence(documents.parent) { it.parent }.filterIsInstance<RecyclerView>().first().adapter!!.notifyDataSetChanged()
            user.command("wait 500")
            assertEquals(1, (user.find("mediaWidgetItemDocumentsAndLinkPreviews") as RecyclerView).itemDecorationCount)
            user.steps("tap imageGroupView")
            waitFor { top() == "PhotoDetailActivity" }
            val toolbar = user.find("toolbar") as androidx.appcompat.widget.Toolbar
            waitFor { toolbar.title == "1/3" }
            val pager = user.find("viewPager") as ViewPager2
            pager.beginFakeDrag()
            pager.fakeDragBy(-pager.width * 0.6f)
            pager.endFakeDrag()
            waitFor { pager.currentItem == 1 && toolbar.title == "2/3" }
        } finally {
            home.landingPages.removeIf { it["id"] == page }
        }
    }

    /** J50: a community's wiki lists its articles with their sub-article counts; a wiki article found by the search opens the wiki app: the article's details, counts and sub-articles. */
    @Test
    fun j50WikiAppArticles() {
        val ben = StubHost.backend.user("ben")!!
        StubHost.backend.feed.likes["wiki-article/community-dev-welcome"] = java.util.concurrent.ConcurrentHashMap.newKeySet<String>().apply { add(ben.id) }
        StubHost.backend.postComment(ben, mapOf("targetId" to "community-dev-welcome", "targetType" to "wiki-article", "message" to "Nice wiki"))
        user.signIn("anna")
        menu("menuNavigationCommunities")
        user.steps("tap All communities", "wait 2000", "tap Developers")
        waitFor { shown("Wiki") }
        user.steps("tap Wiki")
        waitFor { shown("Welcome") && shown("Sub-articles: 1") }
        user.steps("back", "wait 1000", "back")
        waitFor { top() == "HomeActivity" }
        user.command("tap Search")
        user.command("wait 2000")
        user.command("tap searchInputPlaceholder")
        user.command("wait 1000")
        user.command("type search_src_text Welc")
        user.command("enter search_src_text")
        waitFor { shown("Welcome") }
        user.command("tap Welcome")
        waitFor { top() == "WikiAppActivity" && listOf("Welcome", "How to start", "Developers", "messageInputView").all(::shown) }
        // The bar shown under the article counts ben's like and comment.
        val likes = user.find("socialComponentsLikeCount") as android.widget.TextView
        val comments = user.find("commentCount") as android.widget.TextView
        for (i in 0 until 20) if (likes.text.toString() != "1" || comments.text.toString() != "1") user.steps("wait 500")
        assertEquals("1", likes.text.toString())
        assertEquals("1", comments.text.toString())
        // The bar's subscribe button subscribes anna to the article; its like count stays.
        user.steps("tap socialComponentsSubscribe")
        waitFor { "community-dev-welcome" in StubHost.backend.places.subscriptions[StubHost.backend.user("anna")!!.id].orEmpty() }
        user.steps("wait 1000")
        assertEquals("1", likes.text.toString())
        // The toolbar's more options share the article: its link is copied.
        user.steps("menu moreOptionsMenu")
        waitFor { shown("bottomSheetTimelineCopyLink") }
        user.steps("tap bottomSheetTimelineCopyLink", "back")
        val link = user.top().getSystemService(android.content.ClipboardManager::class.java).primaryClip?.getItemAt(0)?.text
        assertEquals(true, link?.endsWith("/workspaces/community-dev/apps/wiki/community-dev-wiki/list/view/community-dev-welcome"))
        waitFor { !shown("bottomSheetTimelineCopyLink") }
        // Made anew (as when turned), the screen holds the article once.
        val shownBefore = user.top()
        shownBefore.recreate()
        waitFor { user.top() !== shownBefore && top() == "WikiAppActivity" && shown("socialComponentsLikeCount") }
        assertEquals(1, (user.top() as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.count { it is app.wiki.WikiDetailsFragment })
        // The action button's sheet opens and closes; back then leaves the wiki.
        user.steps("tap actionView", "wait 2000", "back", "wait 1000", "back")
        waitFor { top() == "HomeActivity" }
    }

    /** Whether a view with this text or id name is shown. */
    private fun shown(key: String) = runCatching { user.find(key) }.isSuccess

    /** J55: the communities search finds communities by term, a category filter narrows them, a result opens. */
    @Test
    fun j55SearchWithFilters() {
        user.signIn("anna")
        menu("menuNavigationCommunities")
        user.command("tap detailScreenToolbarSearch")
        waitFor { top() == "SearchActivity" }
        // Made anew (as when turned), the screen holds one search.
        val shownBefore = user.top()
        shownBefore.recreate()
        waitFor { user.top() !== shownBefore && top() == "SearchActivity" && shown("searchInputField") }
        assertEquals(1, (user.top() as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.count { it is search.SearchFragment })
        user.command("type searchInputField e")
        waitFor { shown("Developers") && shown("Sales") }
        user.command("tap filters")
        waitFor { shown("Business") }
        user.command("tap Business")
        user.command("menu menuApplyFilters")
        waitFor { shown("Sales") && !shown("Developers") }
        user.command("tap Sales")
        waitFor { top() == "CommunityDetailsActivity" }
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
        // A search that finds nothing shows the card that says so.
        user.steps("type search_src_text Zzqxv", "enter search_src_text")
        waitFor { shown("zeroResultsView") }
        user.command("type search_src_text Handbook")
        user.command("enter search_src_text")
        // Six files match (not Board's, where anna is only invited): everything shows the first three.
        waitFor { shown("Handbook.pdf") && rows() == 5 }
        // The files chip filters the list to all of them, the everything chip groups them again.
        user.steps("tap Files (6)")
        waitFor { rows() == 6 }
        user.steps("tap Everything")
        waitFor { rows() == 5 }
        // "Show all" below the files checks the files chip and lists them all.
        val list = user.find("searchRecyclerView") as RecyclerView
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        user.command("wait 1000")
        waitFor { (user.find("footerTextView") as android.widget.TextView).text.isNotBlank() }
        user.steps("tap footerTextView")
        waitFor { rows() == 6 && (user.find("Files (6)") as Chip).isChecked }
        list.scrollToPosition(0)
        user.steps("wait 1000", "tap Handbook.pdf")
        waitFor { top() == "FileDetailsActivity" }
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
            user.steps("tap $result")
            waitFor { top() == screen }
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
        waitFor { shown("fileImagePreview") }
        user.steps("tap fileImagePreview")
        waitFor { top() == "PhotoDetailActivity" }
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
        waitFor { shown("Plan.txt") }
        user.steps("tap Plan.txt")
        waitFor { top() == "FileDetailsActivity" && shown("12 B • TXT") && shown("downloadAttachmentButton") }
        user.steps("tap downloadAttachmentButton")
        val file = File(app.cacheDir, "attachments/Plan-community-dev-plan.txt")
        for (i in 0 until 90) if (!file.exists() || file.length() < 12) user.steps("wait 500")
        assertEquals("Plan: ship!\n", file.readText())
    }
}
