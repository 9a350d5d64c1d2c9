/*
 * Runs TokenAuthenticator as the authenticator of a plain OkHttp client. Its refresh calls go
 * through a Retrofit OnboardApiInterface to the stub backend, and its tokens live in SessionPrefs
 * over a shared-preferences file. A request carrying a token the stub never issued makes the
 * authenticator refresh with the stored refresh token and retry. If the stub refuses that refresh,
 * the call throws TokenRefreshFailedException and the session ends. A third test checks that the
 * stub's web login turns away a wrong password.
 */
package com.quaranix.messenger.android.io.network

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.channel.store.SessionPrefs
import app.error.ErrorHandler
import app.logging.CrashlyticsLogger
import app.push.AnalyticsTracker
import backend.StubBackend
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.network.exceptions.TokenRefreshFailedException
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/** J09 (token refresh) and the login refusal: the session's network side against the stub backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenAuthenticatorTest {

    private val backend = StubBackend().start()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val moshi = Moshi.Builder().build()
    /**
     * This is the token store the authenticator reads and writes; each test sets the tokens it
     * starts from.
     */
    private val prefs = SessionPrefs(context.getSharedPreferences("session", 0), moshi, context.resources)
    private val onboard = Retrofit.Builder().baseUrl(backend.url("/"))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build().create(OnboardApiInterface::class.java)
    private val crash = CrashlyticsLogger(FirebaseCrashlytics.getInstance())
    /**
     * Only the authenticator is installed, and OkHttp calls it on 401 responses, so the refresh
     * path is what these calls exercise.
     */
    private val client = OkHttpClient.Builder().authenticator(
        TokenAuthenticator(prefs, onboard, AnalyticsTracker(FirebaseAnalytics.getInstance(context), crash), crash, ErrorHandler())
    ).build()

    @After
    fun stop() = backend.shutdown()

    /**
     * The token goes straight into the header, so the first attempt uses the one passed in,
     * whatever the prefs hold.
     */
    private fun me(token: String) = client.newCall(
        Request.Builder().url(backend.url("/web/users/me")).header("Authorization", "Bearer $token").build()
    ).execute()

    @Test
    fun aRejectedAccessTokenIsRefreshedAndTheRequestRetried() {
        val tokens = backend.issueTokens(backend.user("anna")!!)
        // The stub never issued this token, so the first call is refused and the authenticator
        // runs.
        prefs.setAccessToken("expired")
        prefs.setRefreshToken(tokens["refresh_token"] as String)

        me("expired").use { assertEquals(200, it.code) }
        // The stub maps the newly stored access token back to anna's id, so the retry used the
        // refreshed token.
        assertEquals("u-anna", backend.accessTokens[prefs.getAccessToken()])
        // A changed refresh token shows that a refresh took place.
        assertNotEquals(tokens["refresh_token"], prefs.getRefreshToken())
    }

    @Test
    fun aRefreshTokenTheServerRefusesEndsTheSession() {
        // Marking the session logged in first means the final check shows that the refusal ended
        // it.
        prefs.setLoggedIn(true)
        prefs.setAccessToken("expired")
        prefs.setRefreshToken("revoked")
        try {
            me("expired").close()
            fail("the refused refresh must fail the call")
        } catch (e: TokenRefreshFailedException) {
            // TokenRefreshFailedException is a single object, so it is compared by identity.
            assertSame(TokenRefreshFailedException, e)
        }
        assertFalse(prefs.isLoggedIn())
    }

    @Test
    fun aWebLoginWithAWrongPasswordIsRefused() {
        // Both answers come back as responses carrying codes, so a 401 arrives as a value and not
        // as an error.
        assertEquals(401, onboard.webLogin("anna", "wrong").blockingGet().code())
        assertEquals(200, onboard.webLogin("anna", "anna-secret").blockingGet().code())
    }
}
