/*
 * Applies window insets to the contact details screen. It stores the top system inset on the
 * activity and shifts the expanded title and the toolbar by it. It then returns the insets with
 * the system window part consumed, so child views do not apply it again.
 */
package app.contactdetails

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import app.ui.binding.ActivityContactDetailsBinding
import app.common2.systemDpToPx

class WindowInsetsListener(private val activity: ContactDetailsActivity, private val binding: ActivityContactDetailsBinding) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        activity.toolbarPaddingPx = insets.systemWindowInsetTop
        // Keep the expanded title and the toolbar below the status bar.
        binding.collapsingToolbar.setExpandedTitleMarginTop(
            systemDpToPx(189) - activity.toolbarPaddingPx)
        with(binding.toolbar) {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = activity.toolbarPaddingPx
            // Reassigning layoutParams requests a new layout; changing the margin on the existing
            // object alone would not.
            layoutParams = params
        }
        // WindowInsets.inset is available from API 29; older versions zero the system window
        // insets through the deprecated call.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            insets.inset(insets.systemWindowInsets)
        } else {
            @Suppress("DEPRECATION")
            insets.replaceSystemWindowInsets(0, 0, 0, 0)
        }
    }
}
