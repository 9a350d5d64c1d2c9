/*
 * Watches the bottom sheet's state. When the user starts dragging it while the soft keyboard is
 * open, it hides the keyboard from the input box. It then posts a BottomSheetCollapseRunnable on
 * that view, to run 200 ms later.
 */
package app.news

import android.view.View
import app.chat.attachment.hideKeyboard
import com.quaranix.messenger.android.views.InputBox
import com.quaranix.reisser.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.binding.FragmentNewsDetailsBinding
import util.KeyboardVisibilityChecker

class InputBoxSheetCallback(
    private val fragment: NewsDetailsFragment,
    private val keyboardHelper: FragmentNewsDetailsBinding
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_DRAGGING && KeyboardVisibilityChecker.isKeyboardVisible(fragment.requireActivity())) {
            // Both lookups use !!, so a missing view or a missing inputBox throws.
            fragment.view?.findViewById<View>(R.id.inputBox)!!.hideKeyboard()
            fragment.view?.findViewById<InputBox>(R.id.inputBox)!!.postDelayed(
                BottomSheetCollapseRunnable(keyboardHelper, 1),
                200
            )
        }
    }

    /**
     * Slide offsets are ignored; only state changes matter.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

}
