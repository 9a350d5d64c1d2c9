/*
 * Checks FeedbackReminderPolicy.isReminderDue against a named day and month: every hour of that
 * day must match, and the same day number in another month or the following midnight must not. The
 * policy is built under Robolectric from SessionPrefs over the app's private "test"
 * SharedPreferences, a default Moshi and the app resources.
 */
package feedback

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.channel.store.SessionPrefs
import com.squareup.moshi.Moshi
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J20: the feedback reminder worker skips the days the policy names, all day long. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackReminderPolicyTest {

    /**
     * JUnit creates a new test instance for each test method, so each test gets a freshly built
     * policy.
     */
    private val policy = ApplicationProvider.getApplicationContext<Context>().let {
        FeedbackReminderPolicy(SessionPrefs(it.getSharedPreferences("test", Context.MODE_PRIVATE), Moshi.Builder().build(), it.resources))
    }

    @Test
    fun aNamedDayMatchesFromMidnightToItsLastMinute() {
        // Midnight and 23:59 are the two ends of the named day, and both must match.
        assertTrue(policy.isReminderDue(DateTime(2026, 12, 24, 0, 0), day = 24, month = DateTimeConstants.DECEMBER))
        assertTrue(policy.isReminderDue(DateTime(2026, 12, 24, 23, 59), day = 24, month = DateTimeConstants.DECEMBER))
        // A day in another year still matches, so the check goes by day and month alone.
        assertTrue(policy.isReminderDue(DateTime(2027, 1, 1, 9, 0), day = 1, month = DateTimeConstants.JANUARY))
    }

    @Test
    fun theSameDayInAnotherMonthOrTheNextDayDoesNotMatch() {
        // Same day number (24), wrong month: no match.
        assertFalse(policy.isReminderDue(DateTime(2026, 11, 24, 12, 0), day = 24, month = DateTimeConstants.DECEMBER))
        // 00:00 on the 25th is the first minute after the named day ends.
        assertFalse(policy.isReminderDue(DateTime(2026, 12, 25, 0, 0), day = 24, month = DateTimeConstants.DECEMBER))
        assertFalse(policy.isReminderDue(DateTime(2026, 10, 1, 12, 0), day = 1, month = DateTimeConstants.MAY))
    }
}
