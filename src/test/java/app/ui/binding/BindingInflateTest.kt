/*
 * Inflates AboutScreenSwitchItemBinding with a themed application context and checks that the view
 * with id switchButton is in the inflated root.
 */
package app.ui.binding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.quaranix.reisser.engage.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's own layouts inflate through their binding classes, with the views the bindings look up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingInflateTest {
    @Test
    fun switchRowInflatesWithItsViews() {
        // The app theme is applied so that theme attributes the layout refers to resolve during
        // inflation.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), R.style.AppTheme)
        val binding = AboutScreenSwitchItemBinding.inflate(LayoutInflater.from(context), null, false)
        // If the id were missing, findViewById would return null and reading id would throw
        // instead of the assertion failing.
        assertEquals(R.id.switchButton, binding.root.findViewById<android.view.View>(R.id.switchButton).id)
    }
}
