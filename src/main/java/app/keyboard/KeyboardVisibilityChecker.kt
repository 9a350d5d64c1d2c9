package app.keyboard

import android.app.Activity
import android.graphics.Rect
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Tells whether the soft keyboard is showing over an activity's window. */
object KeyboardVisibilityChecker {

    /**
     * The window's IME insets when the platform reports them; otherwise the keyboard counts as
     * showing when it covers more than 15 % of the window's height. No activity means no keyboard.
     */
    @JvmStatic
    fun isKeyboardVisible(activity: Activity?): Boolean {
        val root = activity?.window?.decorView ?: return false
        ViewCompat.getRootWindowInsets(root)?.let { return it.isVisible(WindowInsetsCompat.Type.ime()) }
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        val height = root.rootView.height
        return height > 0 && height - visible.height() > height * 0.15
    }
}
