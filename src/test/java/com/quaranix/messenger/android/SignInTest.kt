package com.quaranix.messenger.android

import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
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
    fun end() = user.end()

    private fun toLogin(domain: String) {
        user.launch()
        user.command("tap primaryButton")
        user.command("type domain $domain")
        user.command("tap continueButton")
    }

    /** Runs the app until [done] holds (at most 30 s, for a loaded machine). */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!runCatching(done).getOrDefault(false) && System.currentTimeMillis() < end) user.command("wait 200")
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

    private fun hint(id: String) = (user.find(id) as TextInputLayout).hint.toString()

    /**
     * The intro's headline and buttons (going on, the privacy policy), the domain field's hint, and
     * the login form's title, hints, sign-in button and sign-in provider read as they should.
     */
    @Test
    fun domainIsCheckedAndLoginMethodsOffered() {
        user.launch()
        assertEquals(listOf(R.string.onboarding_headline, R.string.onboarding_lets_go_button, R.string.shared_privacy_policy).map(::string),
            listOf("titleText", "primaryButton", "secondaryButton").map(::text))
        user.command("tap primaryButton")
        assertEquals(string(R.string.auth_domain_hint), hint("domainHintLayout"))
        user.command("type domain ${StubHost.domain}")
        user.command("tap continueButton")
        waitFor { text("authProviderButton") == RuntimeEnvironment.getApplication().getString(R.string.auth_login_via, "Stub SSO") }
        assertEquals(listOf(R.string.auth_login_headline, R.string.auth_sign_in_button).map(::string), listOf("loginScreenTitle", "validateLoginButton").map(::text))
        assertEquals(listOf(R.string.auth_login_user_account_hint, R.string.auth_login_password_hint).map(::string), listOf("valueLayout", "valueLayout2").map(::hint))
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.auth_login_via, "Stub SSO"), text("authProviderButton"))
    }

    /** A keyboard's capital in the typed scheme: the scheme is still taken off, and the domain is checked. */
    @Test
    fun domainTypedWithACapitalisedSchemeIsChecked() {
        toLogin("Https://${StubHost.domain}")
        waitFor { text("authProviderButton") == RuntimeEnvironment.getApplication().getString(R.string.auth_login_via, "Stub SSO") }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.auth_login_via, "Stub SSO"), text("authProviderButton"))
    }

    @Test
    fun unknownDomainIsReported() {
        toLogin("no-such-host.invalid")
        waitFor { text("hostNotFoundErrorView") == string(R.string.auth_login_host_not_found_error) }
        assertEquals(string(R.string.auth_login_host_not_found_error), text("hostNotFoundErrorView"))
    }

    @Test
    fun wrongPasswordIsRefusedAndRightOneLogsIn() {
        backend.acceptedTerms.remove("u-ben")
        toLogin(StubHost.domain)
        waitFor { user.find("loginInputEditText").isShown }
        user.command("type loginInputEditText ben")
        user.command("type textInputEditText wrong")
        user.command("tap validateLoginButton")
        waitFor { text("valueText") == string(R.string.auth_login_invalid_credentials_error) }
        assertEquals(string(R.string.auth_login_invalid_credentials_error), text("valueText"))
        user.command("type textInputEditText ben-secret")
        user.command("tap validateLoginButton")
        waitFor { user.top().javaClass.simpleName == "AcceptTermsActivity" && StubHost.backend.webSessions.containsValue("u-ben") }
        // The terms wait for a new user, so the login ends on them.
        assertEquals("AcceptTermsActivity", user.top().javaClass.simpleName)
        assertTrue(StubHost.backend.webSessions.containsValue("u-ben"))
    }
}
