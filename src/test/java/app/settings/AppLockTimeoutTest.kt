package app.settings

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.channel.store.SessionPrefs
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * J08 app lock: once unlocked, the app locks again after ten minutes (12 intervals of 50 s)
 * without interaction, and the lock timer then stops.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppLockTimeoutTest {

    @Test
    fun unlockedAppLocksAfterTenMinutesAndTimerStops() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val prefs = SessionPrefs(context.getSharedPreferences("test", 0), Moshi.Builder().build(), context.resources)
        val appLock = AppLockTimeOutDelegate(Dispatchers.Main, prefs)
        val looper = shadowOf(Looper.getMainLooper())

        // As the PIN screen does on a correct PIN: unlocked, and one lock timer started.
        appLock.appUnlockedInternal.value = true
        appLock.lockJob = appLock.launch { appLock.awaitLockTimeout() }

        looper.idleFor(Duration.ofSeconds(599))
        assertEquals(true, appLock.appUnlockedInternal.value)
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(false, appLock.appUnlockedInternal.value)
        assertEquals(12, appLock.inactivityCounter)
        assertTrue(appLock.lockJob!!.isCancelled)

        // The timer no longer runs: a later unlock is not locked by it again.
        appLock.appUnlockedInternal.value = true
        looper.idleFor(Duration.ofMinutes(20))
        assertEquals(true, appLock.appUnlockedInternal.value)
        assertEquals(12, appLock.inactivityCounter)
    }
}
