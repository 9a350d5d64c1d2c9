/*
 * Switches the activity window to resize mode for the soft keyboard.
 */
package app.contactselect

import android.view.View
import android.view.WindowManager

class ResizeSoftInputAction(private val fragment: ContactSelectionFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        // Safe calls make this a no-op once the fragment is detached.
        fragment.activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
