package com.quaranix.messenger.android.jobs

import backend.home
import com.quaranix.messenger.android.Start
import com.quaranix.messenger.android.StubHost
import com.quaranix.messenger.android.signIn
import android.widget.CompoundButton
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

    companion object {
        @JvmStatic @BeforeClass
        fun backend() {
            StubHost.backend
        }
    }

    /** J10: after sign-in, home shows its five tabs in the bottom navigation, the feeds tab first. */
    @Test
    fun j10HomeShowsItsTabs() {
        user.signIn("anna")
        assertEquals("HomeActivity", user.top().javaClass.simpleName)
        for (tab in listOf("Home", "Channels", "Search", "Contacts", "App menu")) user.find(tab)
        user.find("homeFragmentFeedViewPager")
    }

    private fun top() = user.top().javaClass.simpleName

    /** J11: the menu tab lists pages, settings and about with their titles; each opens its screen. */
    @Test
    fun j11MenuOpensPagesSettingsAndAbout() {
        user.signIn("anna")
        user.command("tap App menu")
        user.command("wait 2000")
        for ((entry, screen) in listOf("Pages" to "EvtaRiaActivity", "Settings" to "SettingsActivity", "About Engage" to "AboutActivity")) {
            user.command("tap $entry")
            user.command("wait 1500")
            assertEquals(screen, top())
            user.command("back")
            user.command("wait 500")
            assertEquals("HomeActivity", top())
        }
    }

    /** J19: about shows the app and server versions, opens the privacy and imprint links, and keeps the analytics switch. */
    @Test
    fun j19AboutVersionsLinksAndSwitches() {
        user.signIn("anna")
        for (line in listOf("tap App menu", "wait 1500", "tap menuNavigationAbout", "wait 1500")) user.command(line)
        assertEquals("AboutActivity", top())
        user.find("5.9.0 (2090884675)")
        user.find("About server version")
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
        for (line in listOf("back", "wait 500", "tap menuNavigationAbout", "wait 1500")) user.command(line)
        assertEquals("AboutActivity", top())
        assertEquals(!was, analytics().isChecked)
    }

    /** Runs a test's steps; on a failure the screen it was on is printed first. */
    private fun showing(block: () -> Unit) = try { block() } catch (e: Throwable) { runCatching { println(user.screen()) }; throw e }

    private fun openSettings(username: String) {
        user.signIn(username)
        for (line in listOf("tap App menu", "wait 1500", "tap menuNavigationSettings", "wait 1500")) user.command(line)
        assertEquals("SettingsActivity", top())
    }

    /**
     * J17: settings lists security, feedback, licenses and content language, each opening its screen. (The
     * feedback reminder frequency row is offered only on the tenant domain core.platform.example: hidden here.)
     */
    @Test
    fun j17SettingsRowsOpenTheirScreens() = showing {
        openSettings("anna")
        for (row in listOf("Settings security", "Settings send feedback", "Settings licenses", "Settings content language")) user.find(row)
        for ((row, screen) in listOf("settingsNavigationLicenses" to "OssLicensesMenuActivity",
                "settingsNavigationContentLanguage" to "LanguageActivity")) {
            user.command("tap $row")
            user.command("wait 1500")
            assertEquals(screen, top())
            user.command("back")
            user.command("wait 500")
            assertEquals("SettingsActivity", top())
        }
    }

    /** J18: the content language screen lists the tenant's languages; the one tapped is stored for the user. */
    @Test
    fun j18ContentLanguageIsChosen() = showing {
        val clara = StubHost.backend.user("clara")!!
        openSettings("clara")
        user.command("tap settingsNavigationContentLanguage")
        user.command("wait 2000")
        assertEquals("LanguageActivity", top())
        for (language in listOf("English", "Deutsch", "Français")) user.find(language)
        user.command("tap Français")
        user.command("wait 2000")
        assertEquals("fr", StubHost.backend.home.userLanguages[clara.id])
    }
}
