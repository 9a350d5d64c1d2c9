/*
 * Hides the keyboard when the user starts dragging the bottom sheet while the keyboard is showing.
 * About 200 ms later, it posts an InputBoxFocusRunnable built with the activity and 1 to the same
 * input box.
 */
package app.timeline.details

import android.view.View
import app.chat.attachment.hideKeyboard
import app.keyboard.KeyboardVisibilityChecker
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.views.InputBox
import com.quaranix.reisser.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

class InputBoxSheetCallback(private val activity: TimelineDetailsActivity) : BottomSheetBehavior.BottomSheetCallback() {
    /**
     * Slide offsets are ignored, so only a change into the dragging state can act.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_DRAGGING && KeyboardVisibilityChecker.isKeyboardVisible(activity)) {
            val inputBox = activity.findViewById<InputBox>(R.id.inputBox)
            inputBox.hideKeyboard()
            // postDelayed runs the runnable on the view's UI thread after 200 ms, so the keyboard
            // is hidden first.
            activity.findViewById<InputBox>(R.id.inputBox).postDelayed(InputBoxFocusRunnable(activity, 1), 200)
        }
    }
}
