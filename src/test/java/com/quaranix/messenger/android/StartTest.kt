/*
 * Checks that the app starts as Android starts it: the application class must be the one the
 * manifest names, and the activity named by the package's launch intent must send a new user on to
 * onboarding.
 */
package com.quaranix.messenger.android

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J01: the app starts as Android starts it, and MainActivity routes a new user to onboarding. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun newUserIsRoutedToOnboarding() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("com.quaranix.messenger.android.CoyoApplication", app.javaClass.name)
        // The launcher activity is taken from the package manager, not named in the test; the !!
        // fails the test if the package declares none.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // setup() runs create, start and resume on the activity class that the intent's component
        // names.
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup()
        assertEquals("com.quaranix.messenger.android.feature.onboard.OnBoardingActivity", shadowOf(app).nextStartedActivity?.component?.className)
        // The launcher screen hands off and finishes itself.
        assertTrue(main.get().isFinishing)
    }
}
