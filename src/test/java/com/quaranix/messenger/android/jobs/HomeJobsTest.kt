package com.quaranix.messenger.android.jobs

import backend.home
import backend.people
import backend.places
import backend.postTimelineItem
import backend.StubChannel
import backend.channels
import backend.postMessage
import com.quaranix.messenger.android.Start
import com.quaranix.messenger.android.StubHost
import com.quaranix.messenger.android.signIn
import com.quaranix.messenger.android.signInThenReopen
import android.widget.CompoundButton
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home area's jobs, each run from the launcher against the stub backend. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Start.ServiceHost::class, Start.RecreateHost::class])
class HomeJobsTest {
    private val user = Start()

    @org.junit.After
    fun end() = user.end()

    companion object {
        @JvmStatic @BeforeClass
        fun backend() {
            StubHost.backend
            StubHost.appHosts
        }
    }

    /**
     * J10: after sign-in, home shows its five tabs in the bottom navigation, the feeds tab first; an unread chat
     * badges the Channels tab, which shows its title; while the server is in maintenance, home tells so.
     */
    @Test
    fun j10HomeShowsItsTabs() = showing {
        chatWithBen("Lunch today?")
        user.signIn("anna")
        assertEquals("HomeActivity", user.top().javaClass.simpleName)
        for (tab in listOf("Home", "Channels", "Search", "Contacts", "App menu")) user.find(tab)
        user.find("homeFragmentFeedViewPager")
        // The tabs of the home shown at each look: the badge is read where the user sees it.
        waitFor { (user.find("bottomNavigation") as com.google.android.material.bottomnavigation.BottomNavigationView).getBadge(1)?.isVisible == true }
        user.command("tap Channels")
        assertEquals("Channels", (user.find("home_fragment_toolbar_title") as TextView).text.toString())
        val home = StubHost.backend.home
        home.maintenanceActive = true
        try {
            // Home asks the server for news when it shows again: the server answers that it is in maintenance.
            for (line in listOf("tap App menu", "wait 1500", "tap menuNavigationAbout", "wait 1000", "back")) user.command(line)
            waitFor { shown("The server is under maintenance. Please try again later.") }
        } finally {
            home.maintenanceActive = false
        }
    }

    private fun top() = user.top().javaClass.simpleName

    private fun shown(key: String) = runCatching { user.find(key) }.isSuccess

    /** Runs the app until [done] holds (at most 30 s, for a loaded machine). */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!runCatching(done).getOrDefault(false) && System.currentTimeMillis() < end) user.command("wait 200")
        assertTrue("timed out", done())
    }

    /** The landing pages a test published are taken down after it, so the other tests see home as it was (the seeded one stays). */
    @After
    fun takeDownLandingPages() {
        StubHost.backend.home.landingPages.removeIf { it["name"] != "Start" }
        StubHost.backend.people.granted.clear()
    }

    /**
     * J11: the menu tab's header shows the user and opens the user's profile; the menu lists pages, settings and
     * about with their titles; each opens its screen.
     */
    @Test
    fun j11MenuOpensPagesSettingsAndAbout() = showing {
        user.signIn("anna")
        user.command("tap App menu")
        waitFor { (user.find("menuScreenContactName") as TextView).text.toString() == "Anna Berger" }
        user.command("tap contactContainerLayout")
        waitFor { top() == "ContactDetailsActivity" }
        user.command("back")
        user.command("wait 500")
        for ((entry, screen) in listOf("Pages" to "EvtaRiaActivity", "Settings" to "SettingsActivity", "About Engage" to "AboutActivity")) {
            user.command("tap $entry")
            waitFor { top() == screen }
            user.command("back")
            waitFor { top() == "HomeActivity" }
        }
    }

    /** J19: about shows the app and server versions, opens the privacy and imprint links, and keeps the analytics switch. */
    @Test
    fun j19AboutVersionsLinksAndSwitches() {
        user.signIn("anna")
        for (line in listOf("tap App menu", "wait 1500", "tap menuNavigationAbout")) user.command(line)
        waitFor { top() == "AboutActivity" && shown("About Engage") && shown("5.9.0 (2090884675)") }
        assertEquals(StubHost.domain, user.find("menuNavigationDomain").findViewById<TextView>(com.quaranix.reisser.engage.android.R.id.aboutScreenItemTextValue).text.toString())
        user.find("Server version")
        // Each link goes to the browser (an intent that leaves the app), with its address.
        for ((row, url) in listOf("menuNavigationPrivacyPolicy" to "https://www.example.com/privacy",
                "menuNavigationLegalInformation" to "https://www.example.com/en/imprint")) {
            user.find(row).performClick()
            assertEquals(url, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.dataString)
            user.command("wait 0")
        }
        fun analytics() = user.find("menuNavigationFirebaseAnalyticsOptOut").findViewById<CompoundButton>(com.quaranix.reisser.engage.android.R.id.switchButton)
        fun crash() = user.find("menuNavigationFirebaseCrashlyticsOptOut").findViewById<CompoundButton>(com.quaranix.reisser.engage.android.R.id.switchButton)
        val was = analytics().isChecked
        analytics().performClick()
        assertEquals(!was, analytics().isChecked)
        crash().isChecked
        for (line in listOf("back", "wait 500", "tap menuNavigationAbout")) user.command(line)
        waitFor { top() == "AboutActivity" }
        assertEquals(!was, analytics().isChecked)
    }

    /** A new chat of anna's with ben, in the stub, where ben wrote [text]. */
    private fun chatWithBen(text: String) = StubHost.backend.let { backend ->
        StubChannel(java.util.UUID.randomUUID().toString(), listOf(backend.user("anna")!!.id, backend.user("ben")!!.id), null)
            .also { backend.channels += it; backend.postMessage(it, backend.user("ben")!!.id, text) }
    }

    /** Runs a test's steps; on a failure the screen it was on is printed first. */
    private fun showing(block: () -> Unit) = try { block() } catch (e: Throwable) { runCatching { println(user.screen()) }; throw e }

    private fun openSettings(username: String) {
        user.signIn(username)
        for (line in listOf("tap App menu", "wait 1500", "tap menuNavigationSettings")) user.command(line)
        waitFor { top() == "SettingsActivity" }
    }

    /**
     * J17: settings lists security, feedback, licenses and content language, each opening its screen. (The
     * feedback reminder frequency row is offered only on the tenant domain core.platform.example: hidden here.)
     */
    @Test
    fun j17SettingsRowsOpenTheirScreens() = showing {
        openSettings("anna")
        waitFor { listOf("Security", "Send feedback", "Licenses", "Content language").all(::shown) }
        for ((row, screen) in listOf("settingsNavigationLicenses" to "OssLicensesMenuActivity",
                "settingsNavigationContentLanguage" to "LanguageActivity")) {
            user.command("tap $row")
            waitFor { top() == screen }
            user.command("back")
            waitFor { top() == "SettingsActivity" }
        }
    }

    /** J18: the content language screen lists the tenant's languages; the one tapped is stored for the user and stays chosen after a restart. */
    @Test
    fun j18ContentLanguageIsChosen() = showing {
        val clara = StubHost.backend.user("clara")!!
        openSettings("clara")
        user.command("tap settingsNavigationContentLanguage")
        waitFor { top() == "LanguageActivity" && listOf("English", "Deutsch", "Français").all(::shown) }
        user.command("tap Français")
        waitFor { StubHost.backend.home.userLanguages[clara.id] == "fr" }
        // The app's next start reads the language from the profile again: the choice is still checked.
        fun checked(language: String) = (user.find(language).parent as android.view.View).findViewById<android.view.View>(com.quaranix.reisser.engage.android.R.id.imageChecked).isShown
        user.command("restart")
        waitFor { top() == "HomeActivity" }
        for (line in listOf("tap App menu", "wait 1500", "tap menuNavigationSettings", "wait 1000", "tap settingsNavigationContentLanguage")) user.command(line)
        waitFor { top() == "LanguageActivity" && shown("English") && checked("Français") }
        assertTrue(!checked("English"))
    }

    /**
     * J12: the bell, right after sign-in, opens the notifications list; tapping one (Ben follows Anna) marks it read
     * on the server and opens its target, Ben's profile.
     */
    @Test
    fun j12NotificationOpensItsTargetAndIsRead() = showing {
        val home = StubHost.backend.home
        val anna = StubHost.backend.user("anna")!!
        val ben = StubHost.backend.user("ben")!!
        val id = home.notify(anna, ben, "user-follow", "NOTIFICATIONS.USER.FOLLOW_ONE", "user", ben.id,
            arguments = mapOf("s1" to ben.displayName))
        user.signIn("anna")
        user.command("menu homeNotificationsMenuItem")
        waitFor { shown("${ben.displayName} follows you now") }
        assertEquals(false, home.notifications.first { it["id"] == id }["clicked"])
        // The user taps the row (its date line: the message text takes its own taps, for its links).
        user.command("tap notificationDate")
        waitFor { home.notifications.first { it["id"] == id }["clicked"] == true && top() == "ContactDetailsActivity" &&
            (user.find("nameText") as TextView).text.toString() == ben.displayName }
        // Back on the list, "mark all as read" marks the rest read on the server; another tab then hides the list.
        user.command("back")
        waitFor { top() == "HomeActivity" && shown("notificationsFragmentRecyclerView") }
        user.command("menu menuNotificationFragmentReadAll")
        waitFor { home.notifications.filter { it["userId"] == anna.id }.all { it["clicked"] == true } }
        user.command("tap Channels")
        waitFor { shown("channelSwipeRefreshLayout") && !shown("notificationsFragmentRecyclerView") }
    }

    /**
     * J15: push messages about Ben's chat message and then another chat's (delivered to the app's messaging service as
     * the Firebase library does) show as notifications on the app's channel; tapping Ben's opens the chat with Ben.
     */
    @Test
    fun j15PushMessageOpensItsChat() = showing {
        val channel = chatWithBen("Are you coming?")
        val other = chatWithBen("And the other?")
        user.signIn("anna")
        val app = RuntimeEnvironment.getApplication()
        for ((title, id) in listOf("Ben Kovac" to channel.id, "Ben again" to other.id)) app.startService(android.content.Intent(com.google.firebase.messaging.FirebaseMessagingService.ACTION_MESSAGE)
            .setClassName(app, "com.quaranix.messenger.android.io.firebase.CoyoFirebaseMessagingService")
            .putExtra("eventType", "CHAT_MESSAGE_CREATED").putExtra("title", title).putExtra("body", "Are you coming?")
            .putExtra("target", """{"name":"message-channel","params":{"id":"$id"}}"""))
        val manager = app.getSystemService(android.app.NotificationManager::class.java)
        waitFor { shadowOf(manager).allNotifications.size == 2 }
        assertTrue(manager.getNotificationChannel("default") != null)
        val shown = shadowOf(manager).allNotifications.first { shadowOf(it).contentTitle.toString() == "Ben Kovac" }
        assertEquals("Are you coming?", shadowOf(shown).contentText.toString())
        // The user taps the notification: its content intent starts.
        shown.contentIntent.send()
        // The start screen routes on to the chat: a loaded machine may take a while.
        for (i in 1..30) if (top() != "SingleChannelActivity") user.command("wait 1000")
        assertEquals("SingleChannelActivity", top())
        assertEquals(channel.id, user.top().intent.getStringExtra("channelId"))
    }

    /** J15: a push whose body is empty (a chat message without text) shows too, and its tap opens the chat. */
    @Test
    fun j15PushWithAnEmptyBodyOpensItsChat() = showing {
        val channel = chatWithBen("Are you coming?")
        user.signIn("anna")
        val app = RuntimeEnvironment.getApplication()
        app.startService(android.content.Intent(com.google.firebase.messaging.FirebaseMessagingService.ACTION_MESSAGE)
            .setClassName(app, "com.quaranix.messenger.android.io.firebase.CoyoFirebaseMessagingService")
            .putExtra("eventType", "CHAT_MESSAGE_CREATED").putExtra("title", "Ben Kovac").putExtra("body", "")
            .putExtra("target", """{"name":"message-channel","params":{"id":"${channel.id}"}}"""))
        val manager = app.getSystemService(android.app.NotificationManager::class.java)
        waitFor { shadowOf(manager).allNotifications.size == 1 }
        shadowOf(manager).allNotifications.single().contentIntent.send()
        for (i in 1..30) if (top() != "SingleChannelActivity") user.command("wait 1000")
        assertEquals("SingleChannelActivity", top())
        assertEquals(channel.id, user.top().intent.getStringExtra("channelId"))
    }

    /** A landing page "Welcome" with a lunch poll and bookmarks to [links] (title to address). */
    private fun welcomePage(links: List<Pair<String, String>>) = StubHost.backend.home.landingPage("Welcome", listOf(
        mapOf("id" to "poll-${java.util.UUID.randomUUID()}", "key" to "poll", "settings" to mapOf("question" to "Lunch today?",
            "_maxAnswers" to 1, "_options" to listOf(mapOf("id" to "1", "answer" to "Pizza"), mapOf("id" to "2", "answer" to "Salad")))),
        mapOf("id" to "links-${java.util.UUID.randomUUID()}", "key" to "bookmarking", "settings" to mapOf("_title" to "Links",
            "_bookmarks" to links.map { (title, url) -> mapOf("title" to title, "url" to url) }))))

    /**
     * J13: a landing page shows as a home tab with its widgets; a poll answer tapped is voted on the server,
     * tapped again the vote is taken back.
     */
    @Test
    fun j13LandingPageWidgetsAndPollVote() = showing {
        welcomePage(listOf("Ben's profile" to "https://${StubHost.domain}/profile/ben"))
        val clara = StubHost.backend.user("clara")!!
        user.signInThenReopen("clara")
        waitFor { shown("Welcome") }
        user.command("tap Welcome")
        waitFor { listOf("Lunch today?", "Pizza", "Salad").all(::shown) }
        fun votes() = StubHost.backend.home.votes.filter { it["userId"] == clara.id }.map { it["optionId"] }
        // An answer is voted by its check box (the row of the answer's text).
        fun tapAnswer(answer: String) =
            (user.find(answer).parent as android.view.View).findViewById<CompoundButton>(com.quaranix.reisser.engage.android.R.id.selectAnswer).performClick()
        fun answers() = (user.find("Pizza").parent.parent as androidx.recyclerview.widget.RecyclerView).adapter
        val before = answers()
        tapAnswer("Pizza")
        // The poll shows the stub's answer (its answers bound anew, with the vote that the second tap takes back).
        waitFor { votes() == listOf("1") && answers() !== before }
        tapAnswer("Pizza")
        waitFor { votes().isEmpty() }
        // The links widget follows the poll.
        scrollTo("Ben's profile")
        waitFor { shown("Links") && shown("Ben's profile") }
    }

    /** Scrolls the landing pages' widgets (under the feeds' tab strip; each tab has its own list) until [text] shows, for at most 30 s. */
    private fun scrollTo(text: String) {
        fun lists(v: android.view.View): List<android.view.View> = (if (v.id == com.quaranix.reisser.engage.android.R.id.homepageFragmentRecyclerView) listOf(v) else emptyList()) +
            ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } } ?: emptyList())
        val end = System.currentTimeMillis() + 30000
        while (!shown(text) && System.currentTimeMillis() < end) { lists(user.top().window.decorView).forEach { it.scrollBy(0, it.height / 2) }; user.command("wait 200") }
    }

    /** J13: the seeded landing page "Start" shows what its blog, files and wiki widgets hold (they stored nothing: the widgets' DAO insert is an update). */
    @Test
    fun j13StartWidgetsShowTheirContent() = showing {
        user.signInThenReopen("clara")
        waitFor { shown("Start") }
        user.command("tap Start")
        waitFor { shown("homepageFragmentRecyclerView") }
        for (shown in listOf("blogArticleContainerLayout", "Plan.txt", "How to start", "Canteen wiki")) {
            val end = System.currentTimeMillis() + 30000
            while (runCatching { user.find(shown) }.isFailure && System.currentTimeMillis() < end) user.command("scroll homepageFragmentRecyclerView")
            user.find(shown)
        }
    }

    /**
     * J16: links inside the app (a landing page's bookmarks to addresses on the instance) open their screens:
     * a colleague's profile, a timeline item's details and a workspace (community).
     */
    @Test
    fun j16LinksOpenTheirScreens() = showing {
        val ben = StubHost.backend.user("ben")!!
        val post = StubHost.backend.postTimelineItem(ben, "J16 post by ben")["id"] as String
        welcomePage(listOf("Ben's profile" to "https://${StubHost.domain}/profile/ben",
            "Ben's post" to "https://${StubHost.domain}/timeline/item/$post",
            "Developers space" to "https://${StubHost.domain}/workspaces/community-dev"))
        user.signInThenReopen("anna")
        waitFor { shown("Welcome") }
        user.command("tap Welcome")
        scrollTo("Ben's profile")
        waitFor { shown("Ben's profile") }
        user.command("tap Ben's profile")
        waitFor { top() == "ContactDetailsActivity" && (user.find("nameText") as TextView).text.toString() == ben.displayName }
        user.command("back")
        waitFor { top() == "HomeActivity" }
        user.command("tap Ben's post")
        waitFor { top() == "TimelineDetailsActivity" && shown("J16 post by ben") }
        assertEquals(post, user.top().intent.getStringExtra("timelineItemId"))
        // The user leaves the details screen (it would otherwise keep listening after the test).
        user.command("back")
        waitFor { top() == "HomeActivity" }
        user.command("tap Developers space")
        waitFor { top() == "CommunityDetailsActivity" && shown("Developers") }
        user.command("back")
        user.command("wait 1000")
    }

    /**
     * J16: a landing page's links to a page, a file and a wiki article open the page, the file's details and the
     * article (wiki links are followed for users who may access pages: granted here).
     */
    @Test
    fun j16LinksOpenPageFileAndWiki() = showing {
        StubHost.backend.people.granted["u-anna"] = setOf("ACCESS_PAGES")
        val host = "https://${StubHost.domain}"
        welcomePage(listOf("Canteen page" to "$host/pages/page-canteen", "The plan" to "$host/files/page-canteen/page-canteen-plan",
            "Welcome article" to "$host/pages/page-canteen/apps/wiki/page-canteen-wiki/list/view/page-canteen-welcome"))
        user.signInThenReopen("anna")
        for ((link, screen, shows) in listOf(Triple("Canteen page", "EvtaRiaDetailActivity", "Canteen"),
                Triple("The plan", "FileDetailsActivity", "Plan.txt"), Triple("Welcome article", "WikiAppActivity", "How to start"))) {
            waitFor { shown("Welcome") }
            user.command("tap Welcome")
            scrollTo(link)
            waitFor { shown(link) }
            user.command("tap $link")
            waitFor { top() == screen && shown(shows) }
            user.command("back")
            waitFor { top() == "HomeActivity" }
        }
    }

    /**
     * J14: a page's content app (the instance has content styles switched on) shows as a tab with its widgets; a
     * poll there lists its answers, and an answer tapped is voted on the server. (The Canteen's seeded "Lunch corner".)
     */
    @Test
    fun j14ContentAppTabWithPollVotes() = showing {
        val backend = StubHost.backend
        val widgets = backend.home.widgetLayouts.getValue("app-content-page-canteen-content")["widgets"] as Map<*, *>
        val poll = ((widgets.values.single() as List<*>).single() as Map<*, *>)["id"] as String
        val ben = backend.user("ben")!!
        backend.home.votes += mapOf("id" to java.util.UUID.randomUUID().toString(), "widgetId" to poll, "optionId" to "2", "userId" to ben.id)
        val clara = backend.user("clara")!!
        user.signIn("clara")
        for (line in listOf("tap App menu", "tap menuNavigationPages", "wait 3000", "tap All pages")) user.command(line)
        waitFor { shown("Canteen") }
        user.command("tap Canteen")
        waitFor { top() == "EvtaRiaDetailActivity" && shown("Lunch corner") }
        user.command("tap Lunch corner")
        waitFor { listOf("Lunch choice?", "Soup", "Salad").all(::shown) }
        (user.find("Soup").parent as android.view.View).findViewById<CompoundButton>(com.quaranix.reisser.engage.android.R.id.selectAnswer).performClick()
        waitFor { backend.home.votes.filter { it["widgetId"] == poll && it["userId"] == clara.id }.map { it["optionId"] } == listOf("1") }
    }

    /**
     * J20: the feedback reminder is scheduled only on the vendor's own instance (its host), so here the app keeps no
     * FeedbackReminderWorker enqueued, and the worker, run by WorkManager, fails without posting a reminder. The
     * culture cards screen, opened as the reminder's notification opens it, shares a card: a tapped card goes to the
     * share screen, which copies the card's image (the worker downloads it from that instance: put in the cache by
     * the test) for upload and opens the chat picked.
     */
    @Test
    fun j20CultureCardIsSharedIntoAChat() = showing {
        val channel = chatWithBen("Any feedback?")
        user.signIn("anna")
        val app = RuntimeEnvironment.getApplication()
        val work = androidx.work.WorkManager.getInstance(app)
        assertTrue(work.getWorkInfosByTag("FeedbackReminderWorker").get().none { it.state == androidx.work.WorkInfo.State.ENQUEUED })
        val run = androidx.work.OneTimeWorkRequest.from(com.quaranix.messenger.android.feature.feedbackreminder.FeedbackReminderWorker::class.java)
        work.enqueue(run)
        for (i in 1..50) if (work.getWorkInfoById(run.id).get()?.state?.isFinished != true) user.command("wait 200")
        assertEquals(androidx.work.WorkInfo.State.FAILED, work.getWorkInfoById(run.id).get()?.state)
        assertTrue(shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications.isEmpty())
        java.io.File(app.cacheDir, "agile.jpg").writeText("JFIF agile card")
        user.open(android.content.Intent(app, com.quaranix.messenger.android.feature.feedbackreminder.FeedbackCultureCardsActivity::class.java))
        waitFor { top() == "FeedbackCultureCardsActivity" && shown("feedbackCultureCardImage") }
        // The user taps the first card (agile).
        (user.find("feedbackCultureCardImage").parent as android.view.View).performClick()
        waitFor { top() == "ShareReceiverActivity" && shown("Ben Kovac") }
        user.command("tap Ben Kovac")
        fun copies() = java.io.File(app.cacheDir, "uploads").listFiles().orEmpty().map { it.readText() }
        waitFor { top() == "SingleChannelActivity" && "JFIF agile card" in copies() }
        assertEquals(channel.id, user.top().intent.getStringExtra("channelId"))
    }

    /** J17: signed in under the feedback reminder's host, the settings show the reminder frequency row; the frequency picked is kept. */
    @Test
    fun j17FeedbackReminderFrequency() {
        user.signIn("anna", "core.platform.example")
        for (line in listOf("tap App menu", "wait 2000", "tap Settings", "wait 1500", "tap settingsNavigationFeedbackReminder", "wait 500")) user.command(line)
        val list = (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        list.performItemClick(null, 3, list.adapter.getItemId(3))
        waitFor { shown("Often") }
        val prefs = org.koin.java.KoinJavaComponent.get<app.channel.store.SessionPrefs>(app.channel.store.SessionPrefs::class.java)
        assertEquals(3, prefs.getFeedbackReminderFrequency())
    }
}
