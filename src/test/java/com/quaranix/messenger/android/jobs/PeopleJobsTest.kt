package com.quaranix.messenger.android.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.channels
import backend.feed
import backend.places
import backend.profile
import backend.people
import backend.StubProfile
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import backend.acceptedTerms
import backend.TERMS_ID
import com.quaranix.messenger.android.Start
import com.quaranix.messenger.android.StubHost
import com.quaranix.messenger.android.signIn
import com.quaranix.reisser.engage.android.R
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J06: a new user accepts the terms of use after logging in, from the launcher against the stub. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Start.ServiceHost::class, Start.RecreateHost::class])
class PeopleJobsTest {
    private val user = Start()

    @org.junit.After
    fun end() = user.end()

    /** The browser side of the tests: no redirects followed, cookies sent by hand. */
    private val browser = OkHttpClient.Builder().followRedirects(false).followSslRedirects(false).build()

    companion object {
        @JvmStatic @BeforeClass
        fun backend() {
            StubHost.backend
            StubHost.appHosts
        }

        /** The app-review host's name (J37). */
        const val REVIEW_HOST = "mobilereview.staging.example"
    }

    private fun toLogin() {
        user.launch()
        for (line in listOf("tap primaryButton", "type domain ${StubHost.domain}", "tap continueButton", "wait 3000")) user.command(line)
    }

    private fun webView(): WebView {
        fun walk(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { walk(g.getChildAt(it)) } }
        return walk(user.top().window.decorView) ?: error("no web view on ${user.top().javaClass.simpleName}")
    }

    private fun top() = user.top().javaClass.simpleName

    @Test
    fun j06AcceptTerms() {
        val clara = StubHost.backend.user("clara")!!.id
        acceptedTerms.remove(clara)
        toLogin()
        for (line in listOf("type loginInputEditText clara", "type textInputEditText clara-secret", "tap validateLoginButton")) user.command(line)
        waitFor { top() == "AcceptTermsActivity" && runCatching { shadowOf(webView()).lastLoadedUrl }.getOrNull() != null }
        val web = webView()
        // The browser opens the terms page the app loaded, signed in with the web view's cookies, or else with the
        // web session the app's login opened (as the stub knows it), or by the page's magic link ...
        val stored = CookieManager.getInstance().getCookie("https://${StubHost.domain}/")?.takeIf { it.contains("SESSION=") }
            ?: "SESSION=" + StubHost.backend.webSessions.entries.last { it.value == clara }.key
        val page = browser.newCall(Request.Builder().url(shadowOf(web).lastLoadedUrl).header("Cookie", stored).build()).execute()
        assertEquals(200, page.code)
        val cookie = page.header("Set-Cookie")?.substringBefore(';') ?: stored
        // ... and the page's Accept button sends its PUT, which the app's web view client sees go out.
        val accept = Uri.parse("https://${StubHost.domain}/web/terms/accept")
        val sent = browser.newCall(Request.Builder().url(accept.toString()).header("Cookie", cookie).put(ByteArray(0).toRequestBody()).build()).execute()
        assertEquals(200, sent.code)
        shadowOf(web).webViewClient.shouldInterceptRequest(web, object : WebResourceRequest {
            override fun getUrl() = accept
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "PUT"
            override fun getRequestHeaders() = mapOf("Cookie" to cookie)
        })
        waitFor { acceptedTerms[clara] == TERMS_ID && top() == "HomeActivity" }
    }

    private fun rows(): List<String> {
        val rv = user.find("contacts_fragment_recycler_view") as RecyclerView
        return (0 until rv.childCount).map { rv.getChildAt(it) }
            .map { it.findViewById<TextView>(R.id.contactName).text.toString() + " " + it.findViewById<TextView>(R.id.contactCommunityName).text }
    }

    private fun searchColleagues(term: String) {
        user.command("tap contactsSearch")
        user.command("type search_src_text $term")
        // submitted from the keyboard's search key
        (user.find("search_src_text") as TextView).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        user.command("wait 2000")
    }

    /**
     * J34: the colleagues tab lists everyone the bulk (zipped) download brought, by last name, each initial
     * starting a section; the search narrows the list. (Runs first in this class: a later app start in the
     * same JVM keeps the previous one's sync markers.)
     */
    @Test
    fun j34ColleaguesSectionsAndSearch() {
        user.signIn("anna")
        user.command("tap Contacts")
        waitFor { runCatching { rows() == listOf("Anna Berger", "Ben Kovac", "Clara Lindt") }.getOrDefault(false) }
        val rv = user.find("contacts_fragment_recycler_view") as RecyclerView
        val sections = rv.getItemDecorationAt(0) as app.contacts.sections.SectionHeaderDecoration
        assertEquals(listOf(true, true, true), (0 until rv.childCount).map { sections.isHeader(rv.getChildAt(it), rv) })
        searchColleagues("zzzz")
        waitFor { runCatching { user.find("contactsEmptyState").visibility == View.VISIBLE }.getOrDefault(false) }
        user.command("type search_src_text kovac")
        (user.find("search_src_text") as TextView).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { rows() == listOf("Ben Kovac") && user.top().findViewById<View>(R.id.contactsEmptyState).visibility == View.GONE }
    }

    /** Runs the app until [done] holds (at most 30 s, for a loaded machine). */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!done() && System.currentTimeMillis() < end) user.command("wait 200")
        check(done()) { "timed out" }
    }

    /**
     * J34: colleagues who joined since the last contact sync show in the new colleagues strip (on the app's own host);
     * a swipe dismisses one (it threw on the main thread), the clear button the rest (they stayed, only marked seen).
     */
    @Test
    fun j34NewColleaguesStrip() {
        val stub = StubHost.backend
        val added = listOf("Dora", "Emil").map { StubProfile("u-$it", it, "Neu", "$it@backend.example", it.lowercase()) }
        try {
            user.signIn("anna", "core.vendor-cloud.example")
            user.command("tap Contacts")
            waitFor { runCatching { rows().size == 3 }.getOrDefault(false) }
            // The first contact sync (the zipped download, whose colleagues are not new) has finished.
            val prefs = org.koin.core.context.GlobalContext.get().get<app.channel.store.SessionPrefs>().prefs
            waitFor { prefs.getBoolean("key_contact_sync_by_zip_done", false).get() }
            added.forEach { stub.profile(""); it.updatedId = stub.people.updates.incrementAndGet(); stub.people.profiles[it.id] = it }
            user.command("restart")
            waitFor { runCatching { user.find("Contacts") }.isSuccess }
            user.command("tap Contacts")
            fun strip() = user.top().findViewById<RecyclerView>(R.id.contactsHomeNewColleaguesList).takeIf { it.isShown }?.let { rv ->
                (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.contactItemSmallAvatarName).text.toString() }.toSet() }
            // Each contact write of the sync rebinds the strip's rows (each read makes them anew), which lets a row go that is
            // being swiped, as on a device: the user swipes once the strip has stood still for a moment.
            var changed = System.currentTimeMillis()
            waitFor { runCatching { user.top().findViewById<RecyclerView>(R.id.contactsHomeNewColleaguesList).adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { changed = System.currentTimeMillis() }
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { changed = System.currentTimeMillis() } }) }.isSuccess }
            waitFor { strip() == setOf("Dora", "Emil") && System.currentTimeMillis() - changed > 1500 }
            user.command("swipe Dora up")
            waitFor { strip() == setOf("Emil") }
            user.command("tap contactsHomeNewColleaguesClear")
            waitFor { strip() == null }
        } finally {
            added.forEach { stub.people.profiles.remove(it.id) }
        }
    }

    /** J35: a colleague's profile shows the fields; follow and unfollow reach the backend; a chat starts from it. */
    @Test
    fun j35ColleagueProfile() {
        StubHost.backend.profile("ben")!!.properties["jobTitle"] = "Sales engineer"
        user.signIn("anna")
        user.command("tap Contacts")
        user.command("wait 3000")
        searchColleagues("kovac")
        user.command("tap Ben")
        waitFor { top() == "ContactDetailsActivity" && runCatching { listOf("nameText", "jobTitleText", "emailText").map { (user.find(it) as TextView).text.toString() } }
            .getOrNull() == listOf("Ben Kovac", "Sales engineer", "ben@backend.example") }
        val anna = StubHost.backend.user("anna")!!.id
        val ben = StubHost.backend.user("ben")!!.id
        val follow = user.find("followButton") as TextView
        assertEquals("Follow", follow.text.toString())
        user.command("tap followButton")
        waitFor { StubHost.backend.places.subscriptions[anna]?.contains(ben) == true && follow.text.toString() == "Unfollow" }
        user.command("tap followButton")
        waitFor { StubHost.backend.places.subscriptions[anna]?.contains(ben) == false && follow.text.toString() == "Follow" }
        // Avatar and cover are not someone else's to change.
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.editAvatarButton, R.id.changeRole).map { user.top().findViewById<View>(it).visibility })
        // Message: the one-to-one chat with Ben opens.
        user.command("tap sendMessageButton")
        waitFor { StubHost.backend.channels.any { it.memberIds.toSet() == setOf(anna, ben) } }
    }

    /**
     * J36: the signed-in user opens their own profile from the home toolbar's avatar, edits a field on the
     * profile tab and saves; the backend stores it and the profile shows it after the app fetches it again.
     */
    @Test
    fun j36EditOwnProfile() {
        user.signIn("anna")
        user.steps("tap home_fragment_toolbar_avatar")
        waitFor { top() == "ContactDetailsActivity" && runCatching { user.find("Profile") }.isSuccess }
        user.steps("tap Profile", "wait 1000", "menu menuContactEditSave")
        // The profile tab names each field's text box after the field's key, as the fragment does.
        fun jobTitle() = user.top().findViewById<EditText>("jobTitle".hashCode() or 0x017d0000)
        waitFor { jobTitle()?.isEnabled == true }
        jobTitle().setText("Product designer")
        user.steps("menu menuContactEditSave")
        waitFor { StubHost.backend.profile("anna")!!.properties["jobTitle"] == "Product designer" &&
            runCatching { (user.find("jobTitleText") as TextView).text.toString() }.getOrNull() == "Product designer" }
    }

    /**
     * The gallery (another app) hands the picker back a small image the test writes, as Android would; the picker
     * crops it and Android gives its result to the profile screen that asked for it.
     */
    private fun pick(width: Int, height: Int, vararg taps: String) {
        user.steps(*taps, "wait 500")
        val picker = user.top()
        assertEquals("ImagePickerActivity", picker.javaClass.simpleName)
        val file = java.io.File(picker.cacheDir, "gallery-$width-$height.png")
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file)
        shadowOf(picker).receiveResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        user.command("wait 500")
    }

    /** J36: the own profile's avatar and cover are changed with picked images and saved (the backend keeps them), then removed. */
    @Test
    fun j36ChangeAndRemoveAvatarAndCover() {
        user.signIn("anna")
        user.steps("tap home_fragment_toolbar_avatar")
        waitFor { top() == "ContactDetailsActivity" && runCatching { user.find("Profile") }.isSuccess }
        user.steps("tap Profile", "wait 1000")
        val anna = StubHost.backend.profile("anna")!!
        val shown = (user.top() as com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity).viewModel.contact
        // The sheet's rows are tapped on their texts.
        fun row(label: Int) = "tap " + user.top().getString(label)
        pick(300, 300, "tap editAvatarButton", "wait 500", row(R.string.contact_change_avatar))
        // The picked picture is gone before the save (its upload fails): the save fails and editing goes on; picked again, it is saved.
        val profile = (user.top() as com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity).viewModel
        java.io.File(profile.imageUri.value!!).delete()
        user.steps("menu menuContactEditSave", "wait 2000")
        assertEquals(listOf(true, null), listOf(profile.isEditing.value, anna.avatar))
        pick(300, 300, "tap editAvatarButton", "wait 500", row(R.string.contact_change_avatar))
        user.steps("menu menuContactEditSave")
        waitFor { anna.avatar != null && shown.value?.avatar == anna.avatar }
        pick(600, 100, "tap changeRole", "wait 500", row(R.string.contact_change_cover))
        user.steps("menu menuContactEditSave")
        waitFor { anna.cover != null && shown.value?.cover == anna.cover }
        assertEquals(listOf(anna.avatar, anna.cover), listOf(shown.value?.avatar, shown.value?.cover))
        // Removing both while editing: the save deletes them on the backend.
        user.steps("menu menuContactEditSave", "tap editAvatarButton", "wait 500", row(R.string.contact_delete_avatar),
            "tap changeRole", "wait 500", row(R.string.contact_delete_cover), "menu menuContactEditSave")
        waitFor { anna.avatar == null && anna.cover == null }
    }

    /**
     * J37: the profile menu offers the report entry only to the users of the app-review host; there a user reports a
     * colleague from the colleague's profile, and the backend keeps the report.
     */
    @Test
    fun j37ReportAColleague() {
        user.signIn("clara", REVIEW_HOST)
        user.steps("tap Contacts", "wait 3000")
        searchColleagues("kovac")
        user.steps("tap Ben")
        waitFor { (user.top() as? com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity)?.reportMenuItem?.isVisible == true }
        user.steps("menu menuReportUser")
        waitFor { top() == "ReportUserActivity" }
        user.steps("type reportUserMessage Insults in the comments", "tap reportUserButton")
        waitFor { StubHost.backend.feed.reports.any { it["message"] == "Insults in the comments" && it["targetType"] == "user" && it["targetId"] == StubHost.backend.user("ben")!!.id } }
    }
}
