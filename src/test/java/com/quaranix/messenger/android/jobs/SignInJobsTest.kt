package com.quaranix.messenger.android.jobs

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import backend.TERMS_ID
import backend.acceptedTerms
import backend.minAppVersion
import backend.pushInstallations
import backend.ssoClientTypes
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import com.quaranix.messenger.android.Start
import com.quaranix.messenger.android.StubHost
import com.quaranix.messenger.android.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration

/** The sign-in area's jobs (J04, J05, J07, J08, J09), each run from the launcher against the stub backend. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Start.ServiceHost::class, Start.RecreateHost::class])
class SignInJobsTest {
    private val user = Start()
    private val app get() = RuntimeEnvironment.getApplication()

    companion object {
        @JvmStatic @BeforeClass
        fun backend() {
            StubHost.backend
        }
    }

    private fun top() = user.top().javaClass.simpleName

    /** The browser side of the tests: no redirects followed, cookies sent by hand. */
    private val browser = OkHttpClient.Builder().followRedirects(false).followSslRedirects(false).build()

    /** Runs the user's [lines]; on a failure, prints the screen the user saw. */
    private fun steps(vararg lines: String) {
        for (line in lines) {
            try {
                user.command(line)
            } catch (e: Throwable) {
                println("== at '$line':\n" + runCatching { user.screen() }.getOrElse { it.toString() })
                throw e
            }
        }
    }

    private fun toLogin() {
        user.launch()
        steps("tap primaryButton", "type domain ${StubHost.domain}", "tap continueButton", "wait 3000")
    }

    private fun webView(): WebView {
        fun walk(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { walk(g.getChildAt(it)) } }
        return walk(user.top().window.decorView) ?: error("no web view on ${top()}")
    }

    /** The form's action on [page], resolved against [base] (the login forms post name and password there). */
    private fun formAction(page: String, base: String): String =
        base.toHttpUrl().resolve(Regex("action=\"([^\"]*)\"").find(page)!!.groupValues[1].replace("&amp;", "&"))!!.toString()

    private fun hasSession(name: String): Boolean {
        val id = StubHost.backend.user(name)!!.id
        return StubHost.backend.webSessions.containsValue(id) || StubHost.backend.accessTokens.containsValue(id)
    }

    /** What the app prints while [block] runs (the start reports intents that leave the app there). */
    private fun printed(block: () -> Unit): String {
        val out = System.out
        val buffer = ByteArrayOutputStream()
        System.setOut(PrintStream(buffer, true))
        try { block() } finally { System.setOut(out) }
        return buffer.toString().also { print(it) }
    }

    /**
     * J09: the menu's sign-out asks for confirmation, ends the session on the server and returns
     * to onboarding. (The session check worker is left: see the report.)
     */
    @Test
    fun j09LogOutFromMenu() {
        user.signIn("anna")
        assertTrue(hasSession("anna"))
        steps("tap App menu", "wait 500", "tap menuNavigationSignOut", "wait 1000", "tap button1", "wait 3000")
        assertEquals("OnBoardingActivity", top())
        assertFalse(hasSession("anna"))
    }

    /** J07: a backend that requires a newer app sends the user to the forced update screen, whose button opens the store. */
    @Test
    fun j07ForcedUpdate() {
        minAppVersion = "99.0.0"
        try {
            toLogin()
            // The discovery calls pass, the login is refused: the app asks for an update.
            steps("type loginInputEditText ben", "type textInputEditText ben-secret", "tap validateLoginButton", "wait 3000")
            if (top() != "EnforceAppUpdateActivity") println(user.screen())
            assertEquals("EnforceAppUpdateActivity", top())
            val out = printed { user.command("tap buttonEnforceAppUpdate") }
            assertTrue(out, out.contains("intent leaves the app") && out.contains(app.packageName))
        } finally {
            minAppVersion = null
        }
    }

    /**
     * J05: the login page's sign-in provider opens in the browser (custom tab); it signs the user
     * in and sends the browser back to the app's SSO callback link, whose authorization code the
     * app trades for tokens, then it loads the user's profile, registers the device for push, and
     * goes home.
     */
    @Test
    fun j05SsoCallbackLogsIn() {
        val clara = StubHost.backend.user("clara")!!
        acceptedTerms[clara.id] = TERMS_ID
        toLogin()
        val out = printed { steps("tap authProviderButton", "wait 500") }
        val url = Regex("intent leaves the app: .* -> (https://\\S+?)\\)").find(out)?.groupValues?.get(1) ?: error("no browser opened: $out")
        val page = browser.newCall(Request.Builder().url(url).build()).execute().body!!.string()
        val sent = browser.newCall(Request.Builder().url(formAction(page, url))
            .post(FormBody.Builder().add("username", "clara").add("password", "clara-secret").build()).build()).execute()
        assertEquals(302, sent.code)
        val callback = sent.header("Location")!!
        // The browser hands the app its link.
        user.open(Intent(Intent.ACTION_VIEW, Uri.parse(callback)).addCategory(Intent.CATEGORY_BROWSABLE))
        steps("wait 5000")
        if (top() != "HomeActivity") println(user.screen())
        assertEquals("HomeActivity", top())
        assertTrue(StubHost.backend.accessTokens.containsValue(clara.id))
        assertTrue(pushInstallations[clara.id].orEmpty().isNotEmpty())
    }

    /**
     * J04: where the tenant's SSO does not call the app back, the provider's login runs in the
     * app's web view: the page signs the user in (session cookie) and tells the app through its
     * JavaScript bridge; the app takes the CSRF token of that session, loads the user and goes home.
     */
    @Test
    fun j04WebLogin() {
        val ben = StubHost.backend.user("ben")!!
        acceptedTerms[ben.id] = TERMS_ID
        ssoClientTypes.clear()
        try {
            toLogin()
            steps("tap authProviderButton", "wait 1000")
            assertEquals("WebLoginActivity", top())
            val web = webView()
            val url = shadowOf(web).lastLoadedUrl
            // The web view loads the page, the user fills the form in and sends it.
            val page = browser.newCall(Request.Builder().url(url).build()).execute().body!!.string()
            val sent = browser.newCall(Request.Builder().url(formAction(page, url))
                .post(FormBody.Builder().add("username", "ben").add("password", "ben-secret").build()).build()).execute()
            assertEquals(200, sent.code)
            CookieManager.getInstance().setCookie(url, sent.header("Set-Cookie")!!)
            val event = Regex("postMessage\\('([^']*)'\\)").find(sent.body!!.string())!!.groupValues[1]
            // The page's script calls the bridge, on the web view's own thread.
            val bridge = shadowOf(web).getJavascriptInterface("AndroidJavascriptBridge")!!
            Thread { bridge.javaClass.getMethod("postMessage", String::class.java).invoke(bridge, event) }.apply { start(); join() }
            steps("wait 5000")
            if (top() != "HomeActivity") println(user.screen())
            assertEquals("HomeActivity", top())
            assertTrue(pushInstallations[ben.id].orEmpty().isNotEmpty())
        } finally {
            ssoClientTypes.add("ENGAGE")
        }
    }

    /**
     * J08: settings > security asks for a new PIN at once while none is set (typed twice); after ten
     * idle minutes the app locks and asks for it: a wrong PIN is refused (attempts left shown), the
     * right one unlocks.
     */
    @Test
    fun j08AppLockAsksForThePin() {
        user.signIn("anna")
        steps("tap App menu", "wait 1500", "tap menuNavigationSettings", "wait 1500", "tap settingsNavigationSecurity", "wait 1500")
        assertEquals("SecurityActivity", top())
        val setPin = user.top()
        steps("type inputPin 1234", "wait 1000", "type inputPin 1234", "wait 1500")
        // The PIN is set: its screen closes, the security screen stays.
        assertTrue(setPin.isFinishing || setPin.isDestroyed)
        assertEquals("SecurityActivity", top())
        user.find("security_fragment_pass_code")
        // Ten minutes without use lock the app.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11))
        steps("wait 1500")
        assertEquals("SecurityActivity", top())
        val lock = user.top()
        assertTrue(lock.intent.getBooleanExtra("key_go_to_unlock", false))
        steps("type inputPin 0000", "wait 1000")
        assertEquals(lock, user.top())
        user.find("Security passcode few attempts left error: 4")
        steps("type inputPin 1234", "wait 1500")
        assertTrue(lock.isFinishing || lock.isDestroyed)
        user.find("security_fragment_pass_code")
    }
}
