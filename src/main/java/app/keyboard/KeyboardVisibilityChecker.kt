package app.keyboard

import android.app.Activity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Tells whether the soft keyboard is shown over an activity's window.
 */
object KeyboardVisibilityChecker {
    @JvmStatic
    fun isKeyboardVisible(activity: Activity?): Boolean {
        val root = activity?.window?.decorView ?: return false
        return ViewCompat.getRootWindowInsets(root)?.isVisible(WindowInsetsCompat.Type.ime()) == true
    }
}
