/*
 * Listens to the comments bottom sheet and acts only when the user starts dragging it while the
 * keyboard is open. It hides the keyboard, then posts ExpandSheetRunnable in mode 1 after 200 ms.
 * Settling, collapsing, expanding and slide offsets are ignored.
 */
package app.fileDetails

import android.view.View
import app.chat.attachment.hideKeyboard
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.messenger.android.views.InputBox
import com.quaranix.reisser.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import keyboard.KeyboardVisibilityChecker

class FileDetailsSheetCallback(val activity: FileDetailsActivity) :
    BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // sheet is being dragged while the keyboard is visible
        if (newState == BottomSheetBehavior.STATE_DRAGGING && KeyboardVisibilityChecker.isKeyboardVisible(activity)) {
            activity.findViewById<InputBox>(R.id.inputBox).hideKeyboard()

            activity.findViewById<InputBox>(R.id.inputBox)
                .postDelayed(ExpandSheetRunnable(this.activity, 1), 200)
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
