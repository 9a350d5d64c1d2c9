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
import backend.expiredPasswords
import backend.minAppVersion
import backend.pushInstallations
import backend.refreshTokenSeconds
import backend.ssoClientTypes
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import com.quaranix.messenger.android.Start
import com.quaranix.messenger.android.printed
import com.quaranix.messenger.android.StubHost
import com.quaranix.messenger.android.signIn
import app.channel.store.SessionPrefs
import androidx.work.WorkManager
import org.koin.core.context.GlobalContext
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

/** The sign-in area's jobs (J03, J04, J05, J07, J08, J09), each run from the launcher against the stub backend. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Start.ServiceHost::class, Start.RecreateHost::class])
class SignInJobsTest {
    private val user = Start()

    @org.junit.After
    fun end() = user.end()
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

    private fun toLogin() {
        user.launch()
        user.steps("tap primaryButton", "type domain ${StubHost.domain}", "tap continueButton")
        waitFor { listOf("loginInputEditText", "authProviderButton").all { runCatching { user.find(it) }.isSuccess } }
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


    /**
     * J09: the menu's sign-out asks for confirmation, ends the session on the server and returns
     * to onboarding. (The session check worker: j09SessionCheckLogsOutWhenTheSessionEnded.)
     */
    @Test
    fun j09LogOutFromMenu() {
        user.signIn("anna")
        assertTrue(hasSession("anna"))
        user.steps("tap App menu", "wait 500", "tap menuNavigationSignOut", "wait 1000", "tap button1")
        waitFor { runCatching { top() }.getOrNull() == "OnBoardingActivity" && !hasSession("anna") }
        assertEquals("OnBoardingActivity", top())
        assertFalse(hasSession("anna"))
    }

    /** Runs the app until [done] holds (at most [ms]). */
    private fun waitFor(ms: Long = 30000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) user.command("wait 100")
    }

    /**
     * J09, the session check: the backend ends a signed-in user's session; when the app's process
     * starts again, the session check worker it enqueues finds the session gone (the CSRF token of
     * the stored session is no longer the server's) and logs the user out; opening the app then
     * shows onboarding.
     */
    @Test
    fun j09SessionCheckLogsOutWhenTheSessionEnded() {
        user.signIn("clara")
        assertTrue(hasSession("clara"))
        StubHost.backend.endSessions(StubHost.backend.user("clara")!!.id)
        user.restart()
        val prefs = GlobalContext.get().get<SessionPrefs>()
        waitFor { !prefs.isLoggedIn() }
        if (prefs.isLoggedIn()) println("session check work: " + WorkManager.getInstance(app).getWorkInfosForUniqueWork("SessionCheckWorker").get())
        assertFalse(prefs.isLoggedIn())
        user.launch()
        waitFor { runCatching { top() }.getOrNull() == "OnBoardingActivity" }
        assertEquals("OnBoardingActivity", top())
    }

    /**
     * J09, the session check after an SSO sign-in: it reads the refresh token's expiry (a JWT);
     * when the session has run out by the app's next start, the user is logged out.
     */
    @Test
    fun j09SessionCheckLogsOutWhenTheSsoSessionRanOut() {
        val lifetime = refreshTokenSeconds
        refreshTokenSeconds = 1
        try { ssoSignIn("ben") } finally { refreshTokenSeconds = lifetime }
        assertEquals("HomeActivity", top())
        // Its expiry is in whole seconds, up to 1 s after the sign-in: by the next start it has run out.
        user.command("wait 2000")
        user.restart()
        val prefs = GlobalContext.get().get<SessionPrefs>()
        waitFor { !prefs.isLoggedIn() }
        assertFalse(prefs.isLoggedIn())
    }

    /**
     * J09: the server revokes a signed-in (SSO) user's tokens; the next call (the notifications) is
     * refused, the token refresh too, and back on the chats the app logs out to onboarding rather
     * than staying signed in.
     */
    @Test
    fun j09RevokedSessionLogsOut() {
        ssoSignIn("clara")
        StubHost.backend.endSessions(StubHost.backend.user("clara")!!.id)
        user.steps("tap homeNotificationsMenuItem", "wait 3000", "back", "wait 1000", "tap Channels")
        waitFor { runCatching { top() }.getOrNull() == "OnBoardingActivity" }
        assertEquals(user.screen(), "OnBoardingActivity", top())
        assertFalse(GlobalContext.get().get<SessionPrefs>().isLoggedIn())
    }

    /**
     * J03: a user whose password has expired signs in; the app asks for a new password (current
     * password, new one twice), the server takes it, and the user goes home; the new password is
     * the one the server now holds.
     */
    @Test
    fun j03ChangeAnExpiredPassword() {
        val backend = StubHost.backend
        val anna = backend.user("anna")!!
        acceptedTerms[anna.id] = TERMS_ID
        expiredPasswords += anna.id
        try {
            toLogin()
            user.steps("type loginInputEditText anna", "type textInputEditText anna-secret", "tap validateLoginButton")
            waitFor { runCatching { user.find("oldPasswordInput") }.isSuccess }
            if (top() != "OnBoardingActivity") println(user.screen())
            assertEquals("OnBoardingActivity", top())
            user.steps("type oldPasswordInput anna-secret", "type newPasswordInput anna-renewed", "type repeatPasswordInput anna-renewed")
            // The one current-password field, under its own hint, is the one that lets the change go.
            assertEquals("Current password", (user.find("oldPasswordInput") as android.widget.TextView).hint.toString())
            assertTrue(user.find("submitButton").isEnabled)
            user.steps("tap submitButton")
            waitFor { runCatching { top() }.getOrNull() == "HomeActivity" }
            if (top() != "HomeActivity") println(user.screen())
            assertEquals("HomeActivity", top())
            assertEquals("anna-renewed", backend.user("anna")!!.password)
            assertFalse(anna.id in expiredPasswords)
        } finally {
            expiredPasswords -= anna.id
            backend.users.replaceAll { if (it.id == anna.id) it.copy(password = "anna-secret") else it }
        }
    }

    /** J07: a backend that requires a newer app sends the user to the forced update screen, whose button opens the store. */
    @Test
    fun j07ForcedUpdate() {
        minAppVersion = "99.0.0"
        try {
            toLogin()
            // The discovery calls pass, the login is refused: the app asks for an update.
            user.steps("type loginInputEditText ben", "type textInputEditText ben-secret", "tap validateLoginButton")
            waitFor { runCatching { top() }.getOrNull() == "EnforceAppUpdateActivity" }
            if (top() != "EnforceAppUpdateActivity") println(user.screen())
            assertEquals("EnforceAppUpdateActivity", top())
            val out = printed { user.command("tap buttonEnforceAppUpdate") }
            assertTrue(out, out.contains("intent leaves the app") && out.contains(app.packageName))
        } finally {
            minAppVersion = null
        }
    }

    /** The provider's login in the browser, which hands the app its callback link; the app then signs in. */
    private fun ssoSignIn(name: String) {
        acceptedTerms[StubHost.backend.user(name)!!.id] = TERMS_ID
        toLogin()
        val out = printed { user.steps("tap authProviderButton", "wait 500") }
        val url = Regex("intent leaves the app: .* -> (https://\\S+?)\\)").find(out)?.groupValues?.get(1) ?: error("no browser opened: $out")
        val page = browser.newCall(Request.Builder().url(url).build()).execute().body!!.string()
        val sent = browser.newCall(Request.Builder().url(formAction(page, url))
            .post(FormBody.Builder().add("username", name).add("password", "$name-secret").build()).build()).execute()
        assertEquals(302, sent.code)
        user.open(Intent(Intent.ACTION_VIEW, Uri.parse(sent.header("Location")!!)).addCategory(Intent.CATEGORY_BROWSABLE))
        waitFor { runCatching { top() }.getOrNull() == "HomeActivity" }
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
        ssoSignIn("clara")
        waitFor { pushInstallations[clara.id].orEmpty().isNotEmpty() }
        if (top() != "HomeActivity") println(user.screen())
        assertEquals("HomeActivity", top())
        assertTrue(StubHost.backend.accessTokens.containsValue(clara.id))
        assertTrue(pushInstallations[clara.id].orEmpty().isNotEmpty())
    }

    /** J05: a callback link with no answer in it, or a parameter with no value, shows the login error instead of ending the app. */
    @Test
    fun j05SsoCallbackWithoutAnAnswerShowsTheError() {
        toLogin()
        for (link in listOf("com.quaranix.reisser.engage.android://sso-callback", "com.quaranix.reisser.engage.android://sso-callback?success")) {
            val toasts = org.robolectric.shadows.ShadowToast.shownToastCount()
            user.open(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE))
            waitFor { org.robolectric.shadows.ShadowToast.shownToastCount() > toasts }
            assertEquals(link, user.top().getString(com.quaranix.reisser.engage.android.R.string.shared_something_went_wrong),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.toString())
        }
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
            user.steps("tap authProviderButton")
            waitFor { top() == "WebLoginActivity" && runCatching { shadowOf(webView()).lastLoadedUrl }.getOrNull() != null }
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
            waitFor { runCatching { top() }.getOrNull() == "HomeActivity" && pushInstallations[ben.id].orEmpty().isNotEmpty() }
            if (top() != "HomeActivity") println(user.screen())
            assertEquals("HomeActivity", top())
            assertTrue(pushInstallations[ben.id].orEmpty().isNotEmpty())
        } finally {
            ssoClientTypes.add("ENGAGE")
        }
    }

    /**
     * J08: settings > security shows the security screen (no PIN asked while none is set); its
     * passcode row asks for a new PIN and its repetition, and a repetition that differs starts
     * over. After ten idle minutes the app locks and asks for the PIN: a wrong PIN is refused
     * (attempts left shown), the right one unlocks, and the lock stays away until the app is idle
     * again. The app's next start asks for it too, and the right one leads home.
     */
    @Test
    fun j08AppLockAsksForThePin() {
        user.signIn("anna")
        user.steps("tap App menu", "wait 1500", "tap menuNavigationSettings", "wait 1500", "tap settingsNavigationSecurity", "wait 1500")
        val security = user.top()
        assertEquals("SecurityActivity", top())
        user.steps("tap Turn passcode on", "wait 1500")
        val setPin = user.top()
        user.find("Enter a new passcode")
        user.steps("type inputPin 1234", "wait 1000")
        user.find("Enter the passcode again")
        user.steps("type inputPin 9999", "wait 1000")
        user.find("The passcodes do not match"); user.find("Enter a new passcode")
        user.steps("type inputPin 2468", "wait 1000", "type inputPin 2468")
        // The PIN is set: its screen closes, the security screen shows the lock as on.
        waitFor { (setPin.isFinishing || setPin.isDestroyed) && runCatching { user.find("Turn passcode off") }.isSuccess }
        assertTrue(setPin.isFinishing || setPin.isDestroyed)
        assertEquals(security, user.top())
        user.find("Turn passcode off")
        // Ten minutes without use lock the app.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11))
        waitFor { user.top().intent.getBooleanExtra("key_go_to_unlock", false) }
        val lock = user.top()
        assertTrue(lock.intent.getBooleanExtra("key_go_to_unlock", false))
        user.find("Enter your passcode")
        user.steps("type inputPin 0000")
        waitFor { runCatching { user.find("Wrong passcode. Attempts left: 4") }.isSuccess }
        assertEquals(lock, user.top())
        user.find("Wrong passcode. Attempts left: 4")
        user.steps("type inputPin 2468")
        waitFor { lock.isFinishing || lock.isDestroyed }
        assertTrue(lock.isFinishing || lock.isDestroyed)
        // Five minutes on, the app is still open; ten idle minutes lock it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        user.steps("wait 500")
        assertEquals(security, user.top())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6))
        waitFor { user.top().intent.getBooleanExtra("key_go_to_unlock", false) }
        assertTrue(user.top().intent.getBooleanExtra("key_go_to_unlock", false))
        // The app's next start asks for the PIN; the right one leads home.
        user.restart(); user.launch(); waitFor { runCatching { top() }.getOrNull() == "SecurityActivity" }
        assertEquals("SecurityActivity", top()); assertTrue(user.top().intent.getBooleanExtra("key_go_to_unlock", false))
        user.steps("type inputPin 2468"); waitFor { runCatching { top() }.getOrNull() == "HomeActivity" }; assertEquals(user.screen(), "HomeActivity", top())
    }

    /**
     * J08 with biometrics: on a device with a screen lock and a usable fingerprint, the user sets a PIN and turns
     * biometric unlock on; the app's next start asks for the biometric, and a recognised one leads home.
     */
    @Test
    fun j08AppLockUnlocksWithBiometrics() {
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowBiometricManager>(app.getSystemService(android.hardware.biometrics.BiometricManager::class.java)).setCanAuthenticate(true)
        shadowOf(app.getSystemService(android.app.KeyguardManager::class.java)).setIsDeviceSecure(true)
        user.signIn("ben")
        user.steps("tap App menu", "wait 1500", "tap menuNavigationSettings", "wait 1500", "tap settingsNavigationSecurity", "wait 1500")
        user.steps("tap Turn passcode on", "wait 1500", "type inputPin 2468", "wait 1000", "type inputPin 2468", "wait 1500")
        // The security screen offers biometrics once a PIN is set.
        user.steps("tap fingerPrintSwitch", "wait 500")
        user.restart(); user.launch(); waitFor { runCatching { top() }.getOrNull() == "SecurityActivity" }
        assertEquals("SecurityActivity", top())
        org.robolectric.shadows.ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitFor { runCatching { top() }.getOrNull() == "HomeActivity" }; assertEquals(user.screen(), "HomeActivity", top())
    }
}
