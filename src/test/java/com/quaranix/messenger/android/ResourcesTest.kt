package com.quaranix.messenger.android

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.quaranix.reisser.engage.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The resource pipeline: aapt's R and resources.ap_ reach the app under Robolectric. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    @Test
    fun appResourcesResolve() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        assertEquals("Engage", context.getString(R.string.app_name))
    }
}
