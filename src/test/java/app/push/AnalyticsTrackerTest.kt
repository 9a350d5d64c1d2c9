/*
 * Builds an AnalyticsTracker on the Firebase Analytics instance of the Robolectric application. It
 * reads back the user properties and events that instance records, to check how the tenant domain
 * is normalised and that events logged while collection is off are dropped.
 */
package app.push

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.logging.CrashlyticsLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J21: the tenant domain reaches analytics in the form analytics accepts; the switch turns collection off. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsTrackerTest {

    private val analytics = FirebaseAnalytics.getInstance(ApplicationProvider.getApplicationContext())
    private val tracker = AnalyticsTracker(analytics, CrashlyticsLogger(FirebaseCrashlytics.getInstance()))

    @Test
    fun tenantDomainIsLowercasedAndCutTo36CharactersAndABlankOneKeepsIt() {
        tracker.setTenantDomain("Intranet.Example-Company-With-A-Long-Name.COM")
        // Worked: the 45-character input is lowercased and cut to its first 36 characters, which
        // end at "long".
        assertEquals("intranet.example-company-with-a-long", analytics.userProperties["coyo_tenant_domain"])
        // A blank domain leaves the earlier property in place rather than clearing or overwriting
        // it.
        tracker.setTenantDomain("  ")
        assertEquals("intranet.example-company-with-a-long", analytics.userProperties["coyo_tenant_domain"])
    }

    @Test
    fun eventsAreNotCollectedWhileTheSwitchIsOff() {
        tracker.setCollectionEnabled(false)
        tracker.logEvent("access_token_invalid")
        // Collection is turned back on before the check, so the event's absence comes from its
        // being dropped while the switch was off.
        tracker.setCollectionEnabled(true)
        assertFalse(analytics.events.any { it.first == "access_token_invalid" })
    }
}
