package com.quaranix.messenger.android

import android.widget.TextView
import com.quaranix.reisser.engage.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** J02 and J03: from the launcher, the company domain is checked against the backend, then the user logs in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Start.ServiceHost::class, Start.RecreateHost::class])
class SignInTest {
    private val user = Start()

    @org.junit.After
    fun endGlide() = forgetGlide()

    private fun toLogin(domain: String) {
        user.launch()
        user.command("tap primaryButton")
        user.command("type domain $domain")
        user.command("tap continueButton")
        user.command("wait 3000")
    }

    private fun text(id: String) = (user.find(id) as TextView).text.toString()

    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    companion object {
        /** Up before the app, so the app's https clients trust it. */
        @JvmStatic @BeforeClass
        fun backend() {
            StubHost.backend
        }
    }

    @Test
    fun domainIsCheckedAndLoginMethodsOffered() {
        toLogin(StubHost.domain)
        user.find("validateLoginButton")
        user.find("authProviderButton")
    }

    @Test
    fun unknownDomainIsReported() {
        toLogin("no-such-host.invalid")
        assertEquals(string(R.string.auth_login_host_not_found_error), text("hostNotFoundErrorView"))
    }

    @Test
    fun wrongPasswordIsRefusedAndRightOneLogsIn() {
        backend.acceptedTerms.remove("u-ben")
        toLogin(StubHost.domain)
        user.command("type loginInputEditText ben")
        user.command("type textInputEditText wrong")
        user.command("tap validateLoginButton")
        user.command("wait 2500")
        assertEquals(string(R.string.auth_login_invalid_credentials_error), text("valueText"))
        user.command("type textInputEditText ben-secret")
        user.command("tap validateLoginButton")
        user.command("wait 4000")
        // The terms wait for a new user, so the login ends on them.
        assertEquals("AcceptTermsActivity", user.top().javaClass.simpleName)
        assertTrue(StubHost.backend.webSessions.containsValue("u-ben"))
    }
}
