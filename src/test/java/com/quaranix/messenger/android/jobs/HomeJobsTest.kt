package com.quaranix.messenger.android.jobs

import com.quaranix.messenger.android.Start
import com.quaranix.messenger.android.StubHost
import com.quaranix.messenger.android.signIn
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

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
}
