/*
 * Shows or hides the login error text and, when a message is both given and visible, moves focus
 * and a screen-reader announcement to it.
 */
package app.onboarding

import android.view.accessibility.AccessibilityEvent
import androidx.annotation.StringRes
import app.chat.attachment.toVisibility
import com.quaranix.messenger.android.databinding.FragmentOnBoardingLoginBinding

class LoginErrorHandler(private val binding: FragmentOnBoardingLoginBinding, private val fragment: LoginFragment) :
    (Boolean, Int) -> Unit {

    override fun invoke(isVisible: Boolean, @StringRes messageRes: Int) {
        val textView = binding.loginErrorTextView
        // Visibility is applied even when messageRes is 0, so the view can be shown or hidden
        // without its text being replaced.
        textView.visibility = isVisible.toVisibility()
        if (messageRes != 0) {
            textView.setText(messageRes)
            // Only a visible message takes focus and is announced; hiding the error sends no
            // accessibility event.
            if (isVisible) {
                textView.run {
                    requestFocus()
                    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                    announceForAccessibility(text)
                }
            }
        }
    }
}
