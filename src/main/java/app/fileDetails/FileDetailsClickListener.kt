/*
 * Handles the file details screen's clicks, and the mode fixed at construction picks one of three
 * actions. Mode 0 closes the activity. Mode 1 opens or closes the comments bottom sheet. Any other
 * mode flips the current user's like on the loaded file. The like change runs in a coroutine on
 * the view model's scope, so the view model updates the like state itself and this listener never
 * touches like views.
 */
package app.fileDetails

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.chat.attachment.hideKeyboard
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.messenger.android.views.InputBox
import com.quaranix.reisser.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import keyboard.KeyboardVisibilityChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FileDetailsClickListener(
    val activity: FileDetailsActivity,
    /** 0: finish activity, 1: toggle the comments bottom sheet, any other value: like / unlike the file. */
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {

        when (mode) {
            0 -> {
                activity.finish()
            }
            1 -> {
                val fragmentContainer =
                    activity.findViewById<FrameLayout>(R.id.fileDetailsFragmentContainer)
                val fragmentContainerBehaviour =
                    BottomSheetBehavior.from(fragmentContainer)


                // Only the expanded and collapsed states act; a click while the sheet is dragging,
                // settling or in any other state does nothing.
                when (fragmentContainerBehaviour.state) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // the state is STATE_EXPANDED: hide the keyboard, then update the sheet with a delay
                        if (KeyboardVisibilityChecker.isKeyboardVisible(activity)) {
                            activity.findViewById<InputBox>(R.id.inputBox).hideKeyboard()
                        }
                        // The 200 ms delay runs ExpandSheetRunnable in mode 0 after the keyboard
                        // hide has started; the sheet callback posts the same runnable with mode
                        // 1.
                        activity.findViewById<InputBox>(R.id.inputBox)
                            .postDelayed(ExpandSheetRunnable(activity, 0), 200)
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // the state is STATE_COLLAPSED so open
                        fragmentContainerBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
            else -> {
                // Acts as a guard only: if the layout has no likeCount view, the click is ignored.
                activity.findViewById<TextView>(R.id.likeCount) ?: return
                // Nothing happens until the file details have loaded with data, because the file
                // id comes from that data.
                val file = activity.detailsViewModel.fileDetails.value?.data ?: return
                val originId = file.id
                val senderId = activity.settingsLazy.value.userId
                // The click likes unless the current count says the sender already liked it, so an
                // unknown or null like count also counts as not liked and sends a like.
                val like = activity.detailsViewModel.likeCount.value?.likedBySender != true

                // Launched on Dispatchers.IO inside viewModelScope, so the request stops when the
                // view model is cleared, not when this view is detached.
                activity.detailsViewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = LikeDislikeItemCoroutine(
                        like = like,
                        viewModel = activity.detailsViewModel,
                        originId = originId,
                        senderId = senderId
                    )
                )
            }
        }
    }

}
