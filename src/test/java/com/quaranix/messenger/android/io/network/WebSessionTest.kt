/*
 * Checks that CsrfInterceptor carries the web session. Retrofit's login runs through the same
 * intercepted client, so the SESSION cookie the stub sets ends up in SessionPrefs and goes out on
 * later plain OkHttp calls. Once the stub ends anna's sessions, the next call gets 401 and
 * ErrorHandler publishes UNAUTHORIZED.
 */
package com.quaranix.messenger.android.io.network

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.channel.store.SessionPrefs
import app.error.ErrorHandler
import app.error.ErrorType
import app.network.CsrfInterceptor
import backend.StubBackend
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/** J09: the web session lives in the cookie CsrfInterceptor keeps; once the server ends it, calls are refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebSessionTest {

    private val backend = StubBackend().start()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val moshi = Moshi.Builder().build()
    private val prefs = SessionPrefs(context.getSharedPreferences("session", 0), moshi, context.resources)
    private val errors = ErrorHandler()
    /**
     * The client is lateinit because the interceptor needs onboard, while onboard's call factory
     * needs the client. The lambda reads the client only when a call is made, after init has set
     * it.
     */
    private lateinit var client: OkHttpClient
    private val onboard: OnboardApiInterface = Retrofit.Builder().baseUrl(backend.url("/"))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .callFactory { client.newCall(it) }
        .build().create(OnboardApiInterface::class.java)

    init {
        client = OkHttpClient.Builder().addInterceptor(CsrfInterceptor(prefs, onboard, errors)).build()
    }

    @After
    fun stop() = backend.shutdown()

    private fun me() = client.newCall(Request.Builder().url(backend.url("/web/users/me")).build()).execute().use { it.code }

    @Test
    fun theSessionCookieCarriesLaterCallsUntilTheServerEndsTheSession() {
        prefs.setDomain(backend.server.hostName)
        assertEquals(200, onboard.webLogin("anna", "anna-secret").blockingGet().code())
        prefs.setLoggedIn(true)
        assertTrue(prefs.getCookies().any { it.startsWith("SESSION=") })
        assertEquals(200, me())

        // An observer keeps the LiveData active. Idling the main looper below runs whatever was
        // queued there before the value is read.
        errors.errors.observeForever { }
        backend.endSessions("u-anna")
        // The same cookie is sent again, but the stub no longer accepts it.
        assertEquals(401, me())
        ShadowLooper.idleMainLooper()
        assertEquals(ErrorType.UNAUTHORIZED, errors.errors.value)
    }
}
